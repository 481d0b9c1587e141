/*
 * Reads the auth account, then asks the user repository to create its profile row if it is
 * missing, and returns the row.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.entities.User
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import org.koin.core.annotation.Factory

/** Makes sure the signed-in account has its profile row. */
@Factory
class EnsureUserExistsUseCase(
    private val repository: AuthRepository,
    private val userRepository: UserRepository,
) {
    /**
     * A failure to read the auth user ends the chain before the user repository is touched.
     */
    suspend operator fun invoke(): Result<User> =
        repository.getAuthUser().flatMap { authUser -> userRepository.ensureUserExists(authUser) }
}
