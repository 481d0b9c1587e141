/*
 * Adapts the referral API to domain results. Code rows become ReferralCode, referral rows become
 * Referral, and the backend's apply answer becomes either the reward or a ReferralError. Every
 * call runs through catching, so exceptions arrive as Failure values after a warning is logged.
 */
package com.almefen.flow.core.data.referral.repository

import com.almefen.flow.core.data.referral.network.api.ReferralApi
import com.almefen.flow.core.data.referral.network.dto.ReferralCodeDto
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.referral.entities.Referral
import com.almefen.flow.core.domain.referral.entities.ReferralCode
import com.almefen.flow.core.domain.referral.entities.ReferralError
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import com.almefen.flow.core.domain.values.toAppError
import org.koin.core.annotation.Factory

@Factory(binds = [ReferralRepository::class])
class DefaultReferralRepository(
    private val api: ReferralApi,
) : ReferralRepository, Loggeable {
    /**
     * Reads the existing code first and calls the backend generator only when none exists, so a
     * user with a code costs one request and a user without one costs two.
     */
    override suspend fun ensureReferralCode(userId: String): Result<ReferralCode> = catching {
        (api.getReferralCodeByUser(userId) ?: api.generateReferralCode(userId)).toDomain()
    }

    override suspend fun getUserReferralCode(userId: String): Result<ReferralCode?> = catching {
        api.getReferralCodeByUser(userId)?.toDomain()
    }

    override suspend fun validateReferralCode(code: String): Result<ReferralCode?> = catching {
        // Normalised before lookup: " ab12 " is searched as "AB12". An unknown code gives
        // Success(null), not a Failure.
        api.getReferralCodeByCode(code.trim().uppercase())?.toDomain()
    }

    override suspend fun applyReferralCode(userId: String, code: String): Result<Int> {
        // A transport or decode failure is returned as it is, before the answer is looked at.
        val answer = when (val r = catching { api.applyReferralCode(userId, code) }) {
            is Result.Success -> r.data
            is Result.Failure -> return r
        }
        if (answer.success) return Result.Success(answer.rewardWords)
        // Error texts other than own_code and already_used, including a missing one, map to
        // InvalidCode; for example, error "expired" gives InvalidCode.
        return Result.Failure(
            when (answer.error) {
                "own_code" -> ReferralError.OwnCode
                "already_used" -> ReferralError.AlreadyUsed
                else -> ReferralError.InvalidCode
            },
        )
    }

    override suspend fun hasUsedReferralCode(userId: String): Result<Boolean> = catching {
        // True if the user was referred or chose to skip; the skip table is queried only when no
        // referral row exists.
        api.getReferralOf(userId) != null || api.hasSkipped(userId)
    }

    override suspend fun recordSkip(userId: String): Result<Unit> = catching { api.insertSkip(userId) }

    override suspend fun getReferralHistory(userId: String): Result<List<Referral>> = catching {
        // Arguments are positional in the order of Referral's constructor; referrer id, referred
        // id and code are dropped.
        api.getReferralsBy(userId).map { Referral(it.id, it.referredEmail, it.rewardWords, it.status, it.createdAt) }
    }

    /**
     * Drops createdAt; only the user id and code reach the domain.
     */
    private fun ReferralCodeDto.toDomain() = ReferralCode(userId = userId, code = code)

    private inline fun <T> catching(block: () -> T): Result<T> =
        try {
            Result.Success(block())
        } catch (throwable: Throwable) {
            // Called before logging, so if it rethrows, nothing is logged or wrapped.
            throwable.rethrowIfCancellation()
            warn { "referral call failed: ${throwable.message}" }
            Result.Failure(throwable.toAppError())
        }
}
