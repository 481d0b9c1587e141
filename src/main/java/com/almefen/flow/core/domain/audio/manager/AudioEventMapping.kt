package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.service.AudioEvent
import com.almefen.flow.core.domain.audio.service.AudioRecorderFailureException
import com.almefen.flow.core.domain.values.AudioError

/**
 * The transcription event a recorder event stands for in session [sessionId].
 */
internal fun AudioEvent.toTranscriptionEvent(sessionId: String): GenerateTranscriptionEvent =
    when (this) {
        is AudioEvent.RecordingStarted -> GenerateTranscriptionEvent.RecordingStarted(sessionId)
        is AudioEvent.RecordingStopped -> GenerateTranscriptionEvent.RecordingCompleted(sessionId)
        is AudioEvent.RecordingFailed ->
            GenerateTranscriptionEvent.Failed(sessionId, AudioError.RecorderFailure(AudioRecorderFailureException(failure)))
        is AudioEvent.AudioData -> GenerateTranscriptionEvent.Recording(sessionId)
        is AudioEvent.AmplitudeChanged -> GenerateTranscriptionEvent.AmplitudeChanged(sessionId, amplitude)
    }
