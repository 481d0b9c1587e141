/*
 * Verifies an emailed one-time code through the auth repository, for sign-up unless told
 * otherwise.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.entities.OtpPurpose
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

/** Checks the emailed code; a valid code starts the session. */
@Factory
class VerifyOTPUseCase(
    private val authRepository: AuthRepository,
) {
    /**
     * Both the email and the code are trimmed. Callers in the password reset flow must pass
     * PASSWORD_RESET explicitly.
     */
    suspend operator fun invoke(
        email: String,
        code: String,
        purpose: OtpPurpose = OtpPurpose.SIGN_UP,
    ): Result<Unit> = authRepository.verifyOTP(email.trim(), code.trim(), purpose)
}
