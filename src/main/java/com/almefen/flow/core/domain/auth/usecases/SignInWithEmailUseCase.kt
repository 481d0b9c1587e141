/*
 * Signs in with email and password through the auth repository.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class SignInWithEmailUseCase(
    private val authRepository: AuthRepository,
) {
    /**
     * Only the email is trimmed. The password is passed exactly as typed.
     */
    suspend operator fun invoke(email: String, password: String): Result<Unit> =
        authRepository.signInWithEmail(email.trim(), password)
}
