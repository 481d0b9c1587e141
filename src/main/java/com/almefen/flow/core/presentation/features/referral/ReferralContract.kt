package com.almefen.flow.core.presentation.features.referral

import com.almefen.flow.core.domain.referral.entities.Referral
import com.almefen.flow.core.domain.values.AppError

/**
 * The user's own invite code and who joined with it (the rail's dialog), and the code the user
 * enters after onboarding (the referral screen).
 */
data class ReferralState(
    val userReferralCode: String = "",
    val referrals: List<Referral> = emptyList(),
    val code: String = "",
    val isLoading: Boolean = false,
    val isApplying: Boolean = false,
    val error: AppError? = null,
    val rewardWords: Int? = null,
) {
    /**
     * Counted from the loaded list, so it stays zero until the history loads, or if loading fails.
     */
    val referralCount: Int
        get() = referrals.size
}

sealed interface ReferralEvent {
    data object Initialize : ReferralEvent

    /**
     * Any change to the code clears the earlier error.
     */
    data class CodeChanged(val code: String) : ReferralEvent

    data object ApplyCode : ReferralEvent

    data object Skip : ReferralEvent
}

sealed interface ReferralEffect {
    data object NavigateToDashboard : ReferralEffect
}
