/*
 * Translates recorder events into transcription events tagged with this session's id and forwards
 * each one to the downstream collector. A recording start also sets the manager's
 * audioRecordingStarted flag. Recorder failures become a Failed event carrying a recorder-failure
 * error. Audio data chunks are reduced to a bare Recording event without their payload.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.service.AudioEvent
import com.almefen.flow.core.domain.audio.service.AudioRecorderFailureException
import com.almefen.flow.core.domain.values.AudioError
import kotlinx.coroutines.flow.FlowCollector

class AudioEventMappingCollector(
  private val downstream: FlowCollector<GenerateTranscriptionEvent>,
  private val manager: StreamTranscriptionManager,
  private val sessionId: String,
) : FlowCollector<AudioEvent> {
  override suspend fun emit(value: AudioEvent) {
    val mapped =
      when (value) {
        is AudioEvent.RecordingStarted -> {
          // The flag is set before the mapped event is emitted, so anything reacting downstream
          // already sees it as true.
          manager.audioRecordingStarted.value = true
          // Without an attached speech-to-text stream, the start is reported as WarmRecordingArmed
          // instead of RecordingStarted.
          if (manager.sttAttached.value) GenerateTranscriptionEvent.RecordingStarted(sessionId)
          else GenerateTranscriptionEvent.WarmRecordingArmed(sessionId)
        }
        is AudioEvent.RecordingFailed ->
          GenerateTranscriptionEvent.Failed(
            sessionId,
            AudioError.RecorderFailure(AudioRecorderFailureException(value.failure)),
          )
        is AudioEvent.RecordingStopped ->
          GenerateTranscriptionEvent.RecordingCompleted(sessionId)
        is AudioEvent.AudioData -> GenerateTranscriptionEvent.Recording(sessionId)
        is AudioEvent.AmplitudeChanged ->
          GenerateTranscriptionEvent.AmplitudeChanged(sessionId, value.amplitude)
      }
    downstream.emit(mapped)
  }
}
