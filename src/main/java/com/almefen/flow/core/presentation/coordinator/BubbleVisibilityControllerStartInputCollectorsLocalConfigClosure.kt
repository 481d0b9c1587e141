/*
 * Turns each LocalConfigChanged event from the dispatcher into a RefreshConfig command carrying
 * this collector's generation.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.LocalConfigChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance

internal class BubbleVisibilityControllerStartInputCollectorsLocalConfigClosure(
    private val controller: BubbleVisibilityController,
    private val generation: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        controller.eventDispatcher.events
            .filterIsInstance<LocalConfigChanged>()
            .collect {
                // The event itself is dropped; only the generation goes into the command, one
                // command per event.
                controller.enqueue(BubbleVisibilityController.Command.RefreshConfig(generation))
            }
    }
}
