/*
 * Cancels the manager's audio job, but only while the given owner still owns the session.
 */
package com.almefen.flow.core.domain.audio.manager

internal fun StreamTranscriptionManager.cancelOwnedAudioJob(
  owner: StreamTranscriptionManager.SessionOwner,
) {
  if (owns(owner)) audioJob?.cancel()
}
