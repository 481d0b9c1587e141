/*
 * Builds a cold Flow: every collect call starts a fresh collection of the source and passes only
 * true values through AppForegroundFilterCollector.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppLifecycleManagerObserveAppForegroundInlinedFilterClosure(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AppForegroundFilterCollector(collector))
    }
}
