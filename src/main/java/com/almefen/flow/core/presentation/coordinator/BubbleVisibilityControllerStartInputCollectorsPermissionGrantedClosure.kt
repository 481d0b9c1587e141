/*
 * Reacts to granted permissions: only a display-over-other-apps grant leads to an explicit bubble
 * visibility retry.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.platform.permission.Permission
import kotlinx.coroutines.flow.FlowCollector

internal class BubbleVisibilityControllerStartInputCollectorsPermissionGrantedClosure(
    private val controller: BubbleVisibilityController,
) : FlowCollector<Permission> {
    override suspend fun emit(value: Permission) {
        // Other grants are ignored. The retry carries the barrier after incrementing, e.g. 4
        // becomes 5 and 5 is sent.
        if (value == Permission.DisplayOverOtherApps) {
            // Advance the ingress barrier and request an explicit retry.
            controller.enqueue(
                BubbleVisibilityController.Command.ExplicitRetry(
                    controller.ingressBarrier.incrementAndGet(),
                    BubbleVisibilityTrigger.PermissionChange,
                ),
            )
        }
    }
}
