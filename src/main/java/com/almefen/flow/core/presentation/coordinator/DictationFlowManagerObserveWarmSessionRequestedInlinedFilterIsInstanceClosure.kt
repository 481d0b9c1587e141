/*
 * Narrows an untyped event stream to WarmSessionRequested, smart-casting through the is check so
 * downstream collectors receive the typed event.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.WarmSessionRequested
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only WarmSessionRequested events.
 */
class DictationFlowManagerObserveWarmSessionRequestedInlinedFilterIsInstanceClosure(
    private val upstream: Flow<*>,
) : Flow<WarmSessionRequested> {
    override suspend fun collect(collector: FlowCollector<WarmSessionRequested>) {
        // Other events are dropped silently; the kept events stay in their upstream order.
        upstream.collect { value ->
            if (value is WarmSessionRequested) collector.emit(value)
        }
    }
}
