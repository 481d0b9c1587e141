package com.almefen.flow.core.presentation.features.setting.pages.billing

import kotlinx.datetime.LocalDateTime

/**
 * The billing page: the plan, the words used this month of the quota (reward words included), the
 * subscription's status and the end of its period.
 */
data class PlansAndBillingState(
    val currentPlanName: String? = null,
    val monthlyUsage: String? = null,
    val status: String? = null,
    val currentPeriodEnd: LocalDateTime? = null,
    val cancelAtPeriodEnd: Boolean = false,
    val hasLiveSubscription: Boolean = false,
    val isLoading: Boolean = false,
)

/**
 * Initialize is acted on once per view model; the three clicks are only tracked by it.
 */
sealed interface PlansAndBillingEvent {
    data object Initialize : PlansAndBillingEvent

    data object ManagePlanClicked : PlansAndBillingEvent

    data object CancelClicked : PlansAndBillingEvent

    data object ReactivateClicked : PlansAndBillingEvent
}
