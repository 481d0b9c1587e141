/*
 * Passes the new password straight to the auth repository, untrimmed. It is the final step after a
 * recovery code is verified.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

/** Sets a new password for the signed-in user. */
@Factory
class UpdatePasswordUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(password: String): Result<Unit> = authRepository.updatePassword(password)
}
