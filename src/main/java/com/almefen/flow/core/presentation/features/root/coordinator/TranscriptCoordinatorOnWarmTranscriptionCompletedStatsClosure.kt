/*
 * Runs as a coroutine block after a warm transcription completes. It records the transcription's
 * word count and duration in the stats, then adds the word count to word usage, and sends any
 * failure to the coordinator's error reporter.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.CoroutineScope

internal class TranscriptCoordinatorOnWarmTranscriptionCompletedStatsClosure(
    private val event: GenerateTranscriptionEvent.WarmTranscriptionCompleted,
    private val coordinator: TranscriptCoordinator
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val wordsCount = event.transcription.wordsCount
        val duration = event.transcription.duration
        val statsResult =
            coordinator.updateTranscriptionStatsUseCase(wordsCount, duration)
        // Word usage is only updated once the stats update succeeded
        val wordUsageResult = if (statsResult is Result.Success) {
            coordinator.updateWordUsageUseCase(wordsCount)
        } else {
            // When the stats update fails, its result is passed through unchanged, so that failure
            // is the one reported and word usage is left untouched.
            statsResult
        }
        // Success needs no further action; only a failure from either step is reported, and at
        // most once.
        if (wordUsageResult is Result.Failure) {
            coordinator.errorReporter.report(wordUsageResult.error)
        }
    }
}
