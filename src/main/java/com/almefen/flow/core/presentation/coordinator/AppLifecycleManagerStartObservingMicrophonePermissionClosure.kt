/*
 * Wraps the manager's observeMicrophonePermission call in the suspend CoroutineScope function type
 * that launch accepts as its block.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class AppLifecycleManagerStartObservingMicrophonePermissionClosure(
    private val manager: AppLifecycleManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeMicrophonePermission()
    }
}
