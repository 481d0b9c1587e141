/*
 * Queues a CheckpointChanged command for every onboarding checkpoint the store emits, tagged with
 * this collector's generation.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class BubbleVisibilityControllerStartInputCollectorsCheckpointClosure(
    private val controller: BubbleVisibilityController,
    private val generation: Long,
) {
    /**
     * Nothing as result: the checkpoint collect never completes normally.
     */
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        controller.checkpointStore.checkpoint
            .collect { checkpoint ->
                controller.enqueue(BubbleVisibilityController.Command.CheckpointChanged(generation, checkpoint))
            }
    }
}
