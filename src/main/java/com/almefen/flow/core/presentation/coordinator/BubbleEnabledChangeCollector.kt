/*
 * Filters by runtime type: null and every value that is not LocalConfigChanged are dropped
 * silently, and matches are forwarded unchanged, still typed Any?.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.LocalConfigChanged
import kotlinx.coroutines.flow.FlowCollector

// Forwards only LocalConfigChanged events.
class BubbleEnabledChangeCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is LocalConfigChanged) {
            downstream.emit(value)
        }
    }
}
