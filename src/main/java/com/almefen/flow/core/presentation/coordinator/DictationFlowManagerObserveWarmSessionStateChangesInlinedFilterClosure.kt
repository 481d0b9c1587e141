/*
 * Cold flow that passes downstream only the state changes whose active flag is false, in their
 * upstream order.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.WarmSessionStateChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps only the changes that report the warm session inactive.
 */
class DictationFlowManagerObserveWarmSessionStateChangesInlinedFilterClosure(
    private val upstream: Flow<WarmSessionStateChanged>,
) : Flow<WarmSessionStateChanged> {
    override suspend fun collect(collector: FlowCollector<WarmSessionStateChanged>) {
        // For example, active values true, false, true, false give two emissions, both inactive.
        upstream.collect { value ->
            if (!value.active) collector.emit(value)
        }
    }
}
