/*
 * Suspend call that starts the controller's overlay coordinator and returns its start result to
 * the caller.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class BubbleVisibilityControllerStartAttachJobResultClosure(
    private val controller: BubbleVisibilityController,
) {
    suspend operator fun invoke(scope: CoroutineScope): BubbleOverlayStartResult = controller.overlayCoordinator.start()
}
