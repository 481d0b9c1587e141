package com.almefen.flow.core.data.referral.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of the backend's referral_codes table. */
@Serializable
data class ReferralCodeDto(
    @SerialName("user_id") val userId: String,
    @SerialName("code") val code: String,
    @SerialName("created_at") val createdAt: String? = null,
)

/** A row of the backend's referrals table. */
@Serializable
data class ReferralDto(
    @SerialName("id") val id: String,
    @SerialName("referrer_id") val referrerId: String,
    @SerialName("referred_id") val referredId: String,
    @SerialName("referred_email") val referredEmail: String? = null,
    @SerialName("code") val code: String,
    @SerialName("reward_words") val rewardWords: Int = 0,
    @SerialName("status") val status: String,
    @SerialName("created_at") val createdAt: String? = null,
)

/** A row of the backend's referral_skips table. */
@Serializable
data class ReferralSkipDto(
    @SerialName("user_id") val userId: String,
)

/** What apply_referral_code answers. */
@Serializable
data class ApplyReferralResultDto(
    @SerialName("success") val success: Boolean,
    @SerialName("error") val error: String? = null,
    @SerialName("reward_words") val rewardWords: Int = 0,
)
