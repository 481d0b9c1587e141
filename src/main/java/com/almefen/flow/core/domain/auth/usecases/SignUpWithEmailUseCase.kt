package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

/** Creates the account; a code is emailed, and [VerifyOTPUseCase] starts the session with it. */
@Factory
class SignUpWithEmailUseCase(
    private val authRepository: AuthRepository,
) {
    /**
     * The email is trimmed but the password is not, so leading or trailing spaces are part of it.
     */
    suspend operator fun invoke(email: String, password: String): Result<Unit> =
        authRepository.signUpWithEmail(email.trim(), password)
}
