/*
 * Reads the signed-in user's monthly word usage once; if the user id cannot be read, its failure
 * is returned unchanged and the usage repository is not asked.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.WordUsage
import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class GetWordUsageUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val wordUsageRepository: WordUsageRepository,
) {
    suspend operator fun invoke(): Result<WordUsage> =
        getUserIdUseCase().flatMap { userId -> wordUsageRepository.getWordUsage(userId) }
}
