/*
 * Forwards transcription events into the owner's channel only while that owner still holds the
 * session, and drops them otherwise. A Failed event also triggers cleanup, and RecordingCompleted
 * triggers cancellation of the owned audio job.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class OwnedEventCollector(
  private val manager: StreamTranscriptionManager,
  private val owner: StreamTranscriptionManager.SessionOwner,
) : FlowCollector<GenerateTranscriptionEvent> {
  override suspend fun emit(event: GenerateTranscriptionEvent) {
    if (!manager.owns(owner)) return
    if (event is GenerateTranscriptionEvent.Failed) {
      // Only the first failure wins this flag, which is shared with the recording catch handler;
      // later failures are dropped without being sent.
      if (manager.audioFailureEmitted.compareAndSet(false, true)) {
        owner.channel.send(event)
        manager.cleanup(owner)
      }
      return
    }

    owner.channel.send(event)
    if (event is GenerateTranscriptionEvent.RecordingCompleted) {
      manager.verbose { "RecordingCompleted emitted — cancelling audio job ${event.sessionId}" }
      // Launched in the internal scope, so the cancel runs outside this emit call.
      manager.internalScope.launch { manager.cancelOwnedAudioJob(owner) }
    }
  }
}
