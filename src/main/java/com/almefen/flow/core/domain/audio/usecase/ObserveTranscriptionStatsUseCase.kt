/*
 * Streams the signed-in user's dictation totals as they change, resolving the user anew on each
 * collection.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.TranscriptionStats
import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

class ObserveTranscriptionStatsUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val transcriptionStatsRepository: TranscriptionStatsRepository,
) {
    operator fun invoke(): Flow<TranscriptionStats> = flow {
        // The id is read when collection starts, not when invoke is called; a failed read is
        // treated as no one signed in.
        val userId = getUserIdUseCase().getOrNull()
        // With no user, the flow completes at once without emitting; otherwise it follows the
        // repository flow for that user for as long as that flow runs.
        emitAll(if (userId == null) emptyFlow() else transcriptionStatsRepository.observeStats(userId))
    }
}
