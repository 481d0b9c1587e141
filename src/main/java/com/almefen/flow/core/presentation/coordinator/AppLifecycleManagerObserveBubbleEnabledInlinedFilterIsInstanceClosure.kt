/*
 * Builds a cold Flow: each collect wraps the caller's collector in BubbleEnabledChangeCollector,
 * so only LocalConfigChanged items from the untyped source reach it.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppLifecycleManagerObserveBubbleEnabledInlinedFilterIsInstanceClosure(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(BubbleEnabledChangeCollector(collector))
    }
}
