package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

/**
 * Collects permission changes for the controller; the shared flow never completes.
 */
internal class BubbleVisibilityControllerStartInputCollectorsPermissionClosure(
    private val controller: BubbleVisibilityController,
) : suspend (CoroutineScope) -> Unit {
    /**
     * No generation is stamped here; retries from this collector are ordered by the ingress
     * barrier instead.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The call suspends until the caller's scope is cancelled, so code placed after it would
        // not run while the collector is alive.
        controller.permissionOrchestrator.permissionGranted.collect(
            BubbleVisibilityControllerStartInputCollectorsPermissionGrantedClosure(controller),
        )
    }
}
