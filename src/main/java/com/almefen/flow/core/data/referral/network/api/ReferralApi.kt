package com.almefen.flow.core.data.referral.network.api

import com.almefen.flow.core.data.referral.network.dto.ApplyReferralResultDto
import com.almefen.flow.core.data.referral.network.dto.ReferralCodeDto
import com.almefen.flow.core.data.referral.network.dto.ReferralDto

/** The backend's referral tables and functions. Calls throw on failure. */
interface ReferralApi {
    /** The signed-in user's code, made by the backend if missing. */
    suspend fun generateReferralCode(userId: String): ReferralCodeDto

    /**
     * Null when the user has no code yet.
     */
    suspend fun getReferralCodeByUser(userId: String): ReferralCodeDto?

    suspend fun getReferralCodeByCode(code: String): ReferralCodeDto?

    suspend fun applyReferralCode(userId: String, code: String): ApplyReferralResultDto

    /** The referrals row where [userId] is the one who joined. */
    suspend fun getReferralOf(userId: String): ReferralDto?

    suspend fun hasSkipped(userId: String): Boolean

    /**
     * Records that the user skipped entering a code.
     */
    suspend fun insertSkip(userId: String)

    /**
     * Referrals where the user shared their code. The default implementation returns them newest
     * first.
     */
    suspend fun getReferralsBy(referrerId: String): List<ReferralDto>
}
