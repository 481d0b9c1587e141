/*
 * Implements the referral API with PostgREST: two server functions called by RPC, and plain
 * queries on three tables. Lookups that may find nothing decode a list and take its first element,
 * so an absent row gives null rather than an exception. All other failures are thrown to the
 * repository.
 */
package com.almefen.flow.core.data.referral.network.api

import com.almefen.flow.core.data.referral.network.dto.ApplyReferralResultDto
import com.almefen.flow.core.data.referral.network.dto.ReferralCodeDto
import com.almefen.flow.core.data.referral.network.dto.ReferralDto
import com.almefen.flow.core.data.referral.network.dto.ReferralSkipDto
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Order
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.annotation.Factory

@Factory(binds = [ReferralApi::class])
class DefaultReferralApi(
    private val supabase: SupabaseClient,
) : ReferralApi {
    /**
     * Sends the user id as p_user_id and decodes the function's JSON reply as one code row.
     */
    override suspend fun generateReferralCode(userId: String): ReferralCodeDto =
        supabase.postgrest.rpc("generate_referral_code", buildJsonObject { put("p_user_id", userId) }).decodeAs()

    /**
     * No order is given, so if several rows match, which one comes first is up to the server.
     */
    override suspend fun getReferralCodeByUser(userId: String): ReferralCodeDto? =
        supabase.postgrest.from(CODES).select { filter { eq("user_id", userId) } }.decodeList<ReferralCodeDto>().firstOrNull()

    /**
     * Matches the code exactly as passed; the repository trims and upper-cases it before calling.
     */
    override suspend fun getReferralCodeByCode(code: String): ReferralCodeDto? =
        supabase.postgrest.from(CODES).select { filter { eq("code", code) } }.decodeList<ReferralCodeDto>().firstOrNull()

    /**
     * Both arguments go to the function unchanged; its success flag, error text and reward come
     * back in the reply.
     */
    override suspend fun applyReferralCode(userId: String, code: String): ApplyReferralResultDto =
        supabase.postgrest.rpc(
            "apply_referral_code",
            buildJsonObject {
                put("p_user_id", userId)
                put("p_code", code)
            },
        ).decodeAs()

    override suspend fun getReferralOf(userId: String): ReferralDto? =
        supabase.postgrest.from(REFERRALS).select { filter { eq("referred_id", userId) } }.decodeList<ReferralDto>().firstOrNull()

    /**
     * True when at least one skip row exists for the user.
     */
    override suspend fun hasSkipped(userId: String): Boolean =
        supabase.postgrest.from(SKIPS).select { filter { eq("user_id", userId) } }.decodeList<ReferralSkipDto>().isNotEmpty()

    override suspend fun insertSkip(userId: String) {
        // Written as an upsert; the reply is not decoded.
        supabase.postgrest.from(SKIPS).upsert(ReferralSkipDto(userId))
    }

    /**
     * Referrals made by this user, newest created first.
     */
    override suspend fun getReferralsBy(referrerId: String): List<ReferralDto> =
        supabase.postgrest.from(REFERRALS).select {
            filter { eq("referrer_id", referrerId) }
            order("created_at", Order.DESCENDING)
        }.decodeList()

    private companion object {
        const val CODES = "referral_codes"
        const val REFERRALS = "referrals"
        const val SKIPS = "referral_skips"
    }
}
