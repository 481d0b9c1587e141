/*
 * Queues an AuthChanged command for each session state, tagged with this collector's generation.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class BubbleVisibilityControllerStartInputCollectorsAuthClosure(
    private val controller: BubbleVisibilityController,
    private val generation: Long,
) {
    /**
     * Typed Nothing because this collect never returns; it ends only through cancellation or an
     * exception.
     */
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        controller.authCoordinator.sessionState
            .collect { state ->
                controller.enqueue(BubbleVisibilityController.Command.AuthChanged(generation, state))
            }
    }
}
