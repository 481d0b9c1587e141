/*
 * Syncs the signed-in user's dictation totals. The user id is looked up first, and only once it is
 * found does the stats repository sync that user's totals.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class SyncTranscriptionStatsUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val statsRepository: TranscriptionStatsRepository,
) : Synchronizable {
    override suspend fun sync(): Result<Unit> =
        getUserIdUseCase().flatMap { userId -> statsRepository.syncStats(userId) }
}
