/*
 * Collects enhancement events for one warm processing request. It logs each event and turns it
 * into the matching warm-processing event on the manager's stream. Each new event keeps the
 * event's sessionId and is tagged with the request's processingId.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent

import kotlinx.coroutines.flow.FlowCollector

internal class DefaultTranscriptionManagerProcessWarmTranscriptionClosure(
    private val manager: DefaultTranscriptionManager,
    private val request: WarmProcessingRequest,
) : FlowCollector<EnhanceTranscriptionEvent> {
    /**
     * Logging runs first, for every event type, before the event is mapped.
     */
    override suspend fun emit(event: EnhanceTranscriptionEvent) {
        manager.logEnhancementEvent(event)
        when (event) {
            is EnhanceTranscriptionEvent.Started -> {
                manager._warmProcessingEvents.emit(
                    WarmProcessingEvent.Started(
                        sessionId = event.sessionId,
                        processingId = request.processingId
                    )
                )
            }

            is EnhanceTranscriptionEvent.Completed -> {
                // Completion passes along both the enhanced response and the original text from
                // the event.
                manager._warmProcessingEvents.emit(
                    WarmProcessingEvent.Completed(
                        sessionId = event.sessionId,
                        processingId = request.processingId,
                        response = event.response,
                        originalText = event.originalText
                    )
                )
            }

            is EnhanceTranscriptionEvent.Failed -> {
                // The error comes from the event, but the fallback text comes from the request, so
                // a failure still carries text the listeners can use.
                manager._warmProcessingEvents.emit(
                    WarmProcessingEvent.Failed(
                        sessionId = event.sessionId,
                        processingId = request.processingId,
                        error = event.error,
                        fallbackText = request.fallbackText
                    )
                )
            }
        }
    }
}
