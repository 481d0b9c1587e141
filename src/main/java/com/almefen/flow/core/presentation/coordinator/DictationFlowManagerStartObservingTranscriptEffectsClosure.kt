package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

/**
 * The scope argument goes unused; each invocation starts a separate observeTranscriptEffects run.
 */
internal class DictationFlowManagerStartObservingTranscriptEffectsClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Runs the transcript effect observer, suspending until it completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeTranscriptEffects()
    }
}
