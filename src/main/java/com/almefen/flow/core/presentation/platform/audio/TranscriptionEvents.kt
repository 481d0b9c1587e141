/*
 * Declares the event streams a transcription manager exposes: shared streams for the generation,
 * enhancement and finalization stages, plus a warm-processing stream.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emptyFlow

interface TranscriptionEvents {
    val generateTranscriptionEvents: SharedFlow<GenerateTranscriptionEvent>
    val enhancementTranscriptionEvents: SharedFlow<EnhanceTranscriptionEvent>
    val finalizeTranscriptionEvents: SharedFlow<FinalizeTranscriptionEvent>

    /**
     * By default this is an empty flow, so an implementer that does not override it exposes a
     * stream that completes at once without emitting anything.
     */
    val warmProcessingEvents: Flow<WarmProcessingEvent>
        get() = emptyFlow()
}
