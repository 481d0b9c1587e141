/*
 * Turns a finished transcription into one dictation entry on the stats totals.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.Transcription
import com.almefen.flow.core.domain.audio.entities.TranscriptionStats
import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.values.Result

/** Adds a finished transcription to the signed-in user's dictation totals. */
class UpdateTranscriptionStatsUseCase(
    private val statsRepository: TranscriptionStatsRepository,
) {
    /**
     * Words come from the transcription's token count and the duration from its length, passed as
     * seconds. Unlike the sync step, no user id is passed here.
     */
    suspend operator fun invoke(transcription: Transcription): Result<TranscriptionStats> =
        statsRepository.addDictation(
            words = transcription.usage.tokensCount,
            durationSeconds = transcription.duration,
        )
}
