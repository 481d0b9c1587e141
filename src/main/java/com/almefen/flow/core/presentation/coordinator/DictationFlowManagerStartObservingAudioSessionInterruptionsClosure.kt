/*
 * Suspend function object that runs the manager's audio session interruption observer and returns
 * only when that observer returns.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class DictationFlowManagerStartObservingAudioSessionInterruptionsClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeAudioSessionInterruptions()
    }
}
