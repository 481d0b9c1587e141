/*
 * Forwards transcription events to the owner's channel and ignores them once the manager no longer
 * reports this owner. A Failed event starts cleanup of that owner.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class TranscriptionEventCollector(
    private val manager: StreamTranscriptionManager,
    private val owner: StreamTranscriptionManager.SessionOwner
) : FlowCollector<GenerateTranscriptionEvent> {
    override suspend fun emit(value: GenerateTranscriptionEvent) {
        manager.debug { "Transcription event: $value" }
        if (!manager.owns(owner)) return

        // The Failed event is sent before cleanup runs, so receivers still get it.
        owner.channel.send(value)

        if (value is GenerateTranscriptionEvent.Failed) {
            manager.verbose { "Fatal error in transcription — stopping" }
            manager.cleanup(owner)
        }
    }
}
