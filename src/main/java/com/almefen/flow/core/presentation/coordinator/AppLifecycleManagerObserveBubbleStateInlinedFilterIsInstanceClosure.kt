/*
 * Filters an untyped upstream flow down to LocalConfigChanged events; null and all other values
 * are dropped.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.LocalConfigChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 从上游事件流中筛选事件的流.
 *
 * 仅在事件为 LocalConfigChanged 类型时转发事件.
 */
class AppLifecycleManagerObserveBubbleStateInlinedFilterIsInstanceClosure(
    private val upstream: Flow<*>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            if (value is LocalConfigChanged) {
                // The event keeps its runtime type but is emitted as Any?, so collectors must cast
                // it again.
                collector.emit(value)
            }
        }
    }
}
