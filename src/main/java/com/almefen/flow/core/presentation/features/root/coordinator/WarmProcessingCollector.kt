/*
 * Collects warm processing events and acts only on those that match the coordinator's pending warm
 * processing by both session id and processing id. Completed and Failed events clear the pending
 * entry and notify the flow handler for the mode stored with it. They then emit a Completed effect
 * carrying either the enhanced text or the fallback text, and finish with the coordinator's
 * completion step. Started is only logged, and Cancelled does nothing.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.presentation.platform.audio.WarmProcessingEvent
import kotlinx.coroutines.flow.FlowCollector

internal class WarmProcessingCollector(
    private val coordinator: TranscriptCoordinator
) : FlowCollector<WarmProcessingEvent> {

    override suspend fun emit(event: WarmProcessingEvent) {
        val pending = coordinator.pendingWarmProcessing
        // Both ids must match. For example, an event from an earlier processing in the same
        // session is logged as stale and dropped.
        if (pending == null || pending.sessionId != event.sessionId ||
            pending.processingId != event.processingId
        ) {
            coordinator.info {
                "Ignoring stale warm processing event: eventSession=${event.sessionId}, " +
                    "eventProcessing=${event.processingId}, pendingSession=${pending?.sessionId}, " +
                    "pendingProcessing=${pending?.processingId}"
            }
            return
        }

        when (event) {
            is WarmProcessingEvent.Cancelled -> Unit
            is WarmProcessingEvent.Started -> {
                coordinator.info {
                    "Warm processing started: session=${event.sessionId}, " +
                        "processing=${event.processingId}"
                }
            }

            is WarmProcessingEvent.Completed -> {
                // Pending is cleared first, so a repeated terminal event for the same ids is later
                // treated as stale.
                coordinator.pendingWarmProcessing = null
                // The handler comes from the mode captured in pending, not from the mode that is
                // current now.
                val handler = coordinator.activeFlowHandler(pending.mode)
                handler.onWarmProcessingCompleted(event)
                coordinator._effect.tryEmit(
                    com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEffect
                        .Completed(event.response.enhancedText)
                )
                coordinator.onProcessingCompleted()
            }

            is WarmProcessingEvent.Failed -> {
                coordinator.pendingWarmProcessing = null
                val handler = coordinator.activeFlowHandler(pending.mode)
                handler.onWarmProcessingFailed(event)
                // A failure still ends with a Completed effect, carrying fallbackText, so
                // observers see completion either way.
                coordinator._effect.tryEmit(
                    com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEffect
                        .Completed(event.fallbackText)
                )
                coordinator.onProcessingCompleted()
            }
        }
    }
}
