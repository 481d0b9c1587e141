/*
 * Suspend function object that runs the manager's microphone permission observer and returns only
 * when that observer returns.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class DictationFlowManagerStartObservingMicrophonePermissionClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeMicrophonePermission()
    }
}
