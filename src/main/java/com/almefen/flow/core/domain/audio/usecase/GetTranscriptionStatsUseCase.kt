/*
 * Reads the signed-in user's dictation totals once; if the user id cannot be read, that failure is
 * returned without asking the stats repository.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.TranscriptionStats
import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class GetTranscriptionStatsUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val transcriptionStatsRepository: TranscriptionStatsRepository,
) {
    suspend operator fun invoke(): Result<TranscriptionStats> =
        getUserIdUseCase().flatMap { userId -> transcriptionStatsRepository.getStats(userId) }
}
