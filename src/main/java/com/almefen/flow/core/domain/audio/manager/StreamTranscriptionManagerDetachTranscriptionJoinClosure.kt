package com.almefen.flow.core.domain.audio.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Waits for the given job to complete.
 */
internal class StreamTranscriptionManagerDetachTranscriptionJoinClosure(
  private val job: Job,
) : suspend CoroutineScope.() -> Unit {
  /**
   * Suspends the caller until the job finishes, so later steps see it done.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // join returns normally even if the job failed or was cancelled; only the caller's own
    // cancellation throws.
    job.join()
  }
}
