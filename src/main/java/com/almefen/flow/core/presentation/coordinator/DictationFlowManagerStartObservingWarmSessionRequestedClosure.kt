package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

/**
 * The scope is unused; exceptions from the request observer reach the caller unchanged.
 */
internal class DictationFlowManagerStartObservingWarmSessionRequestedClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Runs the warm session request observer, suspending until it completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeWarmSessionRequested()
    }
}
