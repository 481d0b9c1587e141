package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import org.koin.core.annotation.Factory

/** Reads the signed-in user's profile row from the backend into the local cache. */
@Factory
class SyncUserUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
) {
    /**
     * When no auth id can be read, that failure is returned and the cache is left as it was.
     */
    suspend operator fun invoke(): Result<Unit> =
        authRepository.getAuthId().flatMap { authId -> userRepository.syncUser(authId) }
}
