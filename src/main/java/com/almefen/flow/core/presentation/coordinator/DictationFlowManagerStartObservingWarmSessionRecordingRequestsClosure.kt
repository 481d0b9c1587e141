package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

/**
 * Ignores the scope; each invocation starts its own run of the recording request observer.
 */
internal class DictationFlowManagerStartObservingWarmSessionRecordingRequestsClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Runs the warm session recording request observer, suspending until it completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeWarmSessionRecordingRequests()
    }
}
