/*
 * Turns a referral code lookup into a yes-or-no answer on whether the code is valid.
 */
package com.almefen.flow.core.domain.referral.usecases

import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class ValidateReferralCodeUseCase(
    private val referralRepository: ReferralRepository,
) {
    /**
     * Success with null data becomes Success(false), not a failure; repository failures pass
     * through unchanged.
     */
    suspend operator fun invoke(code: String): Result<Boolean> =
        when (val result = referralRepository.validateReferralCode(code)) {
            is Result.Success -> Result.Success(result.data != null)
            is Result.Failure -> result
        }
}
