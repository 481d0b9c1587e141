/*
 * Wraps one captured bubble overlay state as a suspend block. Each instance pushes the state it
 * was built with, never a later one.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayState
import kotlinx.coroutines.CoroutineScope

internal class AppLifecycleManagerObserveBubbleStateUpdateClosure(
    private val manager: AppLifecycleManager,
    private val state: BubbleOverlayState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * 将气泡状态更新交给气泡协调器.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.bubbleOverlayCoordinator.updateState(state)
    }
}
