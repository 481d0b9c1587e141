package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.entities.OtpPurpose
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

/** Emails a recovery code; it is verified with [OtpPurpose.PASSWORD_RESET], then the password is set. */
@Factory
class ResetPasswordRequestUseCase(
    private val authRepository: AuthRepository,
) {
    /**
     * The email is trimmed the same way as at sign-up and sign-in, so the address matches.
     */
    suspend operator fun invoke(email: String): Result<Unit> = authRepository.resetPasswordRequest(email.trim())
}
