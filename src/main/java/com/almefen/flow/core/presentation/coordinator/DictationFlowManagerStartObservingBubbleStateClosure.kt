package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

/**
 * The scope goes unused; a failure in observeBubbleState propagates to the caller unchanged.
 */
internal class DictationFlowManagerStartObservingBubbleStateClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Runs the bubble state observer, suspending until it completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeBubbleState()
    }
}
