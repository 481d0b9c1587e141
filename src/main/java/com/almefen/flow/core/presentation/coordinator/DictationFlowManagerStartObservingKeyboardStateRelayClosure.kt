package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

/**
 * Ignores the scope; exceptions from the relay propagate to the caller unchanged.
 */
internal class DictationFlowManagerStartObservingKeyboardStateRelayClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Runs the keyboard state relay, suspending until it completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeKeyboardStateRelay()
    }
}
