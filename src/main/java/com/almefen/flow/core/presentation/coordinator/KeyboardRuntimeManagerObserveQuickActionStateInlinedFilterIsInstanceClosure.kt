/*
 * Narrows an untyped upstream flow to its LocalConfigChanged values and passes them to the
 * collector in the order they arrive.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.LocalConfigChanged

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyboardRuntimeManagerObserveQuickActionStateInlinedFilterIsInstanceClosure(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Only config change events are passed on.
        upstream.collect { value ->
            if (value !is LocalConfigChanged) return@collect
            collector.emit(value)
        }
    }
}
