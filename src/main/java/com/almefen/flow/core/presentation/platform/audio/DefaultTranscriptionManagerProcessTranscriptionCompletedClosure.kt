/*
 * Collects completed enhancement events and, for each one, finalizes the session through the
 * manager with the metadata and config given at construction.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.AudioProcessingConfig
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Finalizes the session once its enhancement has completed.
 */
internal class DefaultTranscriptionManagerProcessTranscriptionCompletedClosure(
    private val manager: DefaultTranscriptionManager,
    private val audioMetadata: AudioMetadata,
    private val config: AudioProcessingConfig,
) : FlowCollector<EnhanceTranscriptionEvent.Completed> {
    /**
     * The event itself is not read; only the captured metadata and config are passed on.
     */
    override suspend fun emit(value: EnhanceTranscriptionEvent.Completed) {
        manager.finalizeTranscription(audioMetadata = audioMetadata, config = config)
    }
}
