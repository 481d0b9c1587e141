/*
 * Starts or stops the manager's bubble overlay coordinator, chosen by a flag fixed when the
 * closure is built and run as a suspend block.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class AppLifecycleManagerApplyBubbleVisibilityClosure(
    private val enabled: Boolean,
    private val manager: AppLifecycleManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (enabled) {
            manager.bubbleOverlayCoordinator.start()
        } else {
            manager.bubbleOverlayCoordinator.stop()
        }
    }
}
