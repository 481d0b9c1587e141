/*
 * Cleans up an entered referral code and hands it to the repository, which applies it and returns
 * the reward words or a ReferralError.
 */
package com.almefen.flow.core.domain.referral.usecases

import com.almefen.flow.core.domain.referral.entities.ReferralError
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class ApplyReferralCodeUseCase(
    private val referralRepository: ReferralRepository,
) {
    /** The reward words; an empty code is refused without asking the backend. */
    suspend operator fun invoke(userId: String, code: String): Result<Int> {
        val trimmed = code.trim()
        if (trimmed.isEmpty()) return Result.Failure(ReferralError.EmptyCode)
        // The code is trimmed and uppercased first, so " ab12 " reaches the backend as "AB12".
        return referralRepository.applyReferralCode(userId, trimmed.uppercase())
    }
}
