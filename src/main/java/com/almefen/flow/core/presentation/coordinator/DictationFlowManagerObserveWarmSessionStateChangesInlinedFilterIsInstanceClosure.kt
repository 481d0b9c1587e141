/*
 * Wraps any flow and re-emits only its WarmSessionStateChanged values, in upstream order, to
 * whoever collects it.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.WarmSessionStateChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only WarmSessionStateChanged events.
 */
class DictationFlowManagerObserveWarmSessionStateChangesInlinedFilterIsInstanceClosure(
    private val upstream: Flow<*>,
) : Flow<WarmSessionStateChanged> {
    override suspend fun collect(collector: FlowCollector<WarmSessionStateChanged>) {
        // Each collect starts a fresh collection of upstream; values of other types are dropped
        // without reaching the collector.
        upstream.collect { value ->
            if (value is WarmSessionStateChanged) collector.emit(value)
        }
    }
}
