/*
 * Turns a LocalConfig flow into a flow of Boolean pairs; each collect restarts the source, and
 * BubbleEnabledPairCollector maps every config one to one, without dropping repeats.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.config.entity.LocalConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppLifecycleManagerObserveBubbleEnabledInlinedMapClosure(
    private val source: Flow<LocalConfig>,
) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        source.collect(BubbleEnabledPairCollector(collector))
    }
}
