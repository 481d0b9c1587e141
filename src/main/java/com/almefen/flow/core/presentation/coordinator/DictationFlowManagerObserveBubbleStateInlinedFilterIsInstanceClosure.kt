package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.LocalConfigChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only LocalConfigChanged events, typed Any? as the map stage after it expects.
 */
class DictationFlowManagerObserveBubbleStateInlinedFilterIsInstanceClosure(
    private val upstream: Flow<*>,
) : Flow<Any?> {
    /**
     * Order is kept and every other value is dropped; the next stage casts each value back to
     * LocalConfigChanged.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            if (value is LocalConfigChanged) collector.emit(value)
        }
    }
}
