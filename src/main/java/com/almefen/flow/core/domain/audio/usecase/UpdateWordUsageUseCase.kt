package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.WordUsage
import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

/**
 * Counts a finished transcription's words against the quota, then refreshes the local copy so it
 * shows what the backend counted.
 */
class UpdateWordUsageUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val wordUsageRepository: WordUsageRepository,
    private val syncWordUsageUseCase: SyncWordUsageUseCase,
) {
    suspend operator fun invoke(words: Int): Result<WordUsage> {
        val result = getUserIdUseCase().flatMap { userId -> wordUsageRepository.addWords(userId, words) }
        // The sync runs only after a successful add, and its own result is not checked. The add's
        // result is returned either way.
        if (result is Result.Success) syncWordUsageUseCase.sync()
        return result
    }
}
