package com.almefen.flow.core.domain.referral.entities

import com.almefen.flow.core.domain.values.AppError

/** A user's own invite code. */
data class ReferralCode(
    val userId: String,
    val code: String,
)

/** Someone who joined with the user's code, and the words it earned. */
data class Referral(
    val id: String,
    val referredEmail: String?,
    val rewardWords: Int,
    val status: String,
    val createdAt: String?,
)

/** Why a referral code was not applied. */
sealed interface ReferralError : AppError {
    /** Nothing was entered. */
    data object EmptyCode : ReferralError

    /** No user has this code. */
    data object InvalidCode : ReferralError

    /** The code is the user's own. */
    data object OwnCode : ReferralError

    /** The user has applied a code before. */
    data object AlreadyUsed : ReferralError
}
