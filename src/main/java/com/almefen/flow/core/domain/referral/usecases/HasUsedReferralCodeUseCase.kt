/*
 * Reports whether the current user has used a referral code. It resolves the user id first, then
 * asks the referral repository with that id.
 */
package com.almefen.flow.core.domain.referral.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class HasUsedReferralCodeUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val referralRepository: ReferralRepository,
) {
    /**
     * A failed id lookup is returned unchanged, so the repository is never queried without an id.
     */
    suspend operator fun invoke(): Result<Boolean> =
        when (val userIdResult = getUserIdUseCase()) {
            is Result.Success -> referralRepository.hasUsedReferralCode(userIdResult.data)
            is Result.Failure -> userIdResult
        }
}
