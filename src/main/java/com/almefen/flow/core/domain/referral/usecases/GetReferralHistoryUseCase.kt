/*
 * Hands the user id straight to the repository with no checks of its own, so the list's order and
 * any failure come from the repository.
 */
package com.almefen.flow.core.domain.referral.usecases

import com.almefen.flow.core.domain.referral.entities.Referral
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class GetReferralHistoryUseCase(
    private val referralRepository: ReferralRepository,
) {
    suspend operator fun invoke(userId: String): Result<List<Referral>> = referralRepository.getReferralHistory(userId)
}
