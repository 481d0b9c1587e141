package com.almefen.flow.core.domain.referral.repositories

import com.almefen.flow.core.domain.referral.entities.Referral
import com.almefen.flow.core.domain.referral.entities.ReferralCode
import com.almefen.flow.core.domain.values.Result

/** Invite codes, their use and their rewards, kept by the backend. */
interface ReferralRepository {
    /** The user's code, created by the backend when the user has none. */
    suspend fun ensureReferralCode(userId: String): Result<ReferralCode>

    /** The user's code; null when none was made yet. */
    suspend fun getUserReferralCode(userId: String): Result<ReferralCode?>

    /** The code's owner row; null when no user has [code]. */
    suspend fun validateReferralCode(code: String): Result<ReferralCode?>

    /** Applies [code] for [userId]; the words both users got, or a [ReferralError]. */
    suspend fun applyReferralCode(userId: String, code: String): Result<Int>

    /** Whether [userId] has applied a code, or chose to skip entering one. */
    suspend fun hasUsedReferralCode(userId: String): Result<Boolean>

    /**
     * A recorded skip makes hasUsedReferralCode report true, the same as an applied code does.
     */
    suspend fun recordSkip(userId: String): Result<Unit>

    /** The users who joined with [userId]'s code, newest first. */
    suspend fun getReferralHistory(userId: String): Result<List<Referral>>
}
