/*
 * Acts as a flow catch handler for errors raised while starting or running the recorder. It logs
 * the error, converts it to an app error and sends a Failed event to the owner. It then cleans up
 * the owner's session.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.service.AudioEvent
import com.almefen.flow.core.domain.audio.service.AudioRecorderFailureException
import com.almefen.flow.core.domain.audio.service.AudioRecorderStartException
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.UnknownError
import kotlinx.coroutines.flow.FlowCollector

internal class StreamTranscriptionManagerStartRecordingCatchClosure(
  private val manager: StreamTranscriptionManager,
  private val owner: StreamTranscriptionManager.SessionOwner,
  private val sessionId: String,
) : suspend FlowCollector<AudioEvent>.(Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<AudioEvent>, error: Throwable) {
    manager.verbose { "Error starting recording: $error" }
    // Only the first audio failure of a session is reported.
    if (manager.audioFailureEmitted.compareAndSet(false, true)) {
      // An AudioRecorderStartException keeps its failure detail as a recorder failure; any other
      // throwable becomes an UnknownError that wraps it.
      val appError: AppError =
        when (error) {
          is AudioRecorderStartException ->
            AudioError.RecorderFailure(AudioRecorderFailureException(error.failure))
          else -> UnknownError(error)
        }
      // Because the flag is already set, a later Failed event reaching OwnedEventCollector for
      // this manager is dropped and never reported twice.
      manager.send(owner, GenerateTranscriptionEvent.Failed(sessionId, appError))
      manager.cleanup(owner)
    }
  }
}
