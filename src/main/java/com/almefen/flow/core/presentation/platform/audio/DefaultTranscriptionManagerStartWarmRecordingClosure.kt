package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent

/**
 * Logs the warm recording's events; its transcriptions reach the summary builder through
 * processWarmTranscription.
 */
internal class DefaultTranscriptionManagerStartWarmRecordingClosure(
    private val manager: DefaultTranscriptionManager,
) : suspend (GenerateTranscriptionEvent) -> Unit {
    /**
     * Only logs; nothing here reaches the summary builder.
     */
    override suspend fun invoke(event: GenerateTranscriptionEvent) {
        manager.verbose { "Warm recording event: ${event::class.simpleName} session=${event.sessionId}" }
    }
}
