package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

/**
 * Ignores the scope; cancellation reaches the observer only through the invoking coroutine.
 */
internal class DictationFlowManagerStartObservingKeyboardEventsClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Runs the keyboard event observer, suspending until it completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeKeyboardEvents()
    }
}
