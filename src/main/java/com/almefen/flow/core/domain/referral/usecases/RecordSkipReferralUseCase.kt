package com.almefen.flow.core.domain.referral.usecases

import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

/** Remembers that the user went on without a referral code, so the question is not asked again. */
@Factory
class RecordSkipReferralUseCase(
    private val referralRepository: ReferralRepository,
) {
    /**
     * The skip is kept by the backend for the given user id, not in the local config.
     */
    suspend operator fun invoke(userId: String): Result<Unit> = referralRepository.recordSkip(userId)
}
