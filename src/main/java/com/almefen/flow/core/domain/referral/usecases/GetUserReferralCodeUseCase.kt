/*
 * Turns the repository's ReferralCode row into just its code text and drops the owner id. A
 * missing row gives null, and a failure is passed on unchanged.
 */
package com.almefen.flow.core.domain.referral.usecases

import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map
import org.koin.core.annotation.Factory

@Factory
class GetUserReferralCodeUseCase(
    private val referralRepository: ReferralRepository,
) {
    /** The user's invite code; null when none exists yet. */
    suspend operator fun invoke(userId: String): Result<String?> =
        referralRepository.getUserReferralCode(userId).map { it?.code }
}
