package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

/**
 * Ignores its scope; when observeBubbleEvents returns or throws, so does this call.
 */
internal class DictationFlowManagerStartObservingBubbleEventsClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Runs the bubble event observer, suspending until it completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeBubbleEvents()
    }
}
