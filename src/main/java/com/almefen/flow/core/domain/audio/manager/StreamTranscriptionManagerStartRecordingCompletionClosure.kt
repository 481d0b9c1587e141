/*
 * Serves as the audio job's completion handler. Whether the cause is a normal finish, a
 * cancellation or an error, it emits nothing and only logs the session id and owner generation.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class StreamTranscriptionManagerStartRecordingCompletionClosure(
  private val manager: StreamTranscriptionManager,
  private val sessionId: String,
  private val owner: StreamTranscriptionManager.SessionOwner,
) : suspend FlowCollector<GenerateTranscriptionEvent>.(Throwable?) -> Unit {
  override suspend fun invoke(collector: FlowCollector<GenerateTranscriptionEvent>, cause: Throwable?) {
    manager.verbose { "Audio job completed — session=$sessionId generation=${owner.generation}" }
  }
}
