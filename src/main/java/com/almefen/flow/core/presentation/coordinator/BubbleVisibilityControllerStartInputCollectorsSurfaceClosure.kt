/*
 * Queues a SurfaceObserved command for every overlay surface state, tagged with the generation,
 * revision and ingress barrier.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class BubbleVisibilityControllerStartInputCollectorsSurfaceClosure(
    private val controller: BubbleVisibilityController,
    private val generation: Long,
) {
    /**
     * Nothing: collecting surfaceState never returns normally.
     */
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        // Revision and barrier are read when each surface arrives, not when the closure is built,
        // unlike the fixed generation.
        controller.overlayCoordinator.surfaceState
            .collect { surface ->
                // Snapshot the current revision and ingress barrier alongside the observed surface.
                controller.enqueue(
                    BubbleVisibilityController.Command.SurfaceObserved(
                        generation,
                        controller.observedRevision.value,
                        controller.ingressBarrier.value,
                        surface,
                    ),
                )
            }
    }
}
