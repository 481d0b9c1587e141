/*
 * Passes each true value on to the wrapped collector and waits for it to finish, while false
 * values return at once and never reach it.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.flow.FlowCollector

// Forwards only foreground (true) values.
class AppForegroundFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
