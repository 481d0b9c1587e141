/*
 * Clears the signed-in user's transcription history by passing the call straight to the user
 * repository.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class ClearHistoryUseCase(
    private val repository: UserRepository,
) {
    suspend operator fun invoke(): Result<Unit> = repository.clearHistory()
}
