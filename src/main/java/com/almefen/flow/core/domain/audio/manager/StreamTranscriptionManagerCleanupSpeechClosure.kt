package com.almefen.flow.core.domain.audio.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Waits for the prior speech cleanup job, if any, to finish and then cleans up the
 * speech-to-text repository.
 */
internal class StreamTranscriptionManagerCleanupSpeechClosure(
    private val priorSpeechCleanup: Job?,
    private val manager: StreamTranscriptionManager,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Joining first keeps the repository cleanup from overlapping a speech cleanup that is
        // still running; a null prior job skips the wait.
        priorSpeechCleanup?.join()
        // Also runs when the prior job failed or was cancelled, since join returns normally in
        // those cases.
        manager.speechToTextRepository.cleanup()
    }
}
