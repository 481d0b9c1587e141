/*
 * Checks sign-in, then gets the user id and asks the repository to create the invite code if it is
 * missing. The code it returns is dropped, so callers learn only success or failure.
 */
package com.almefen.flow.core.domain.referral.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.domain.values.map
import org.koin.core.annotation.Factory

/** Gives the signed-in user an invite code if they have none; with no one signed in, nothing to do. */
@Factory
class EnsureUserHasReferralCodeUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val authRepository: AuthRepository,
    private val referralRepository: ReferralRepository,
) {
    suspend operator fun invoke(): Result<Unit> {
        // Anything but true from isLogged ends here with success, and no id lookup or backend call
        // is made.
        if (authRepository.isLogged().getOrNull() != true) return Result.Success(Unit)
        // A failure from either step is passed on unchanged. The empty map turns the ReferralCode
        // into Unit.
        return getUserIdUseCase().flatMap { userId -> referralRepository.ensureReferralCode(userId) }.map { }
    }
}
