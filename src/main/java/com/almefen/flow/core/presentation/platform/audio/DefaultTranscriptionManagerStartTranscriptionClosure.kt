package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent

/**
 * Keeps the finished transcription of a session in the summary builder, where enhancement and
 * finalization read it.
 */
internal class DefaultTranscriptionManagerStartTranscriptionClosure(
    private val manager: DefaultTranscriptionManager,
) : suspend (GenerateTranscriptionEvent) -> Unit {
    /**
     * Every other event type is ignored.
     */
    override suspend fun invoke(event: GenerateTranscriptionEvent) {
        if (event is GenerateTranscriptionEvent.TranscriptionCompleted) {
            manager.summaryBuilder.setTranscription(event.transcription)
        }
    }
}
