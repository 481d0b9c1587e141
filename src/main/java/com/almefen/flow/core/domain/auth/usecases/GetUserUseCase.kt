/*
 * Resolves the session's auth id, then reads the profile row keyed by that id.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.entities.User
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import org.koin.core.annotation.Factory

/** The signed-in user's profile. */
@Factory
open class GetUserUseCase(
    private val repository: AuthRepository,
    private val userRepository: UserRepository,
) {
    /**
     * This method is open, so it can be overridden. A missing session fails before the user
     * repository is called.
     */
    open suspend operator fun invoke(): Result<User> =
        repository.getAuthId().flatMap { authId -> userRepository.getUser(authId) }
}
