package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.models.SubscriptionStatus
import com.almefen.flow.core.domain.models.UserSubscription
import com.almefen.flow.core.domain.subscription.LocalizedPrice
import com.almefen.flow.core.domain.subscription.PaymentProviderOption
import com.almefen.flow.core.domain.subscription.PriceKey
import com.almefen.flow.core.domain.utils.toLocalDateTime
import com.almefen.flow.core.domain.utils.toTimeMillis
import com.almefen.flow.core.domain.values.AppError
import kotlinx.datetime.LocalDateTime

/**
 * UI state for subscription features
 */
data class SubscriptionState(
    val availablePlans: List<SubscriptionPlan> = emptyList(),
    val currentSubscription: UserSubscription? = null,
    val selectedBillingCycle: BillingCycle = BillingCycle.MONTHLY,
    val selectedPlan: SubscriptionPlan? = null,
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false,
    val isWaitingForPayment: Boolean = false,
    val error: AppError? = null,
    val availableProviders: List<PaymentProviderOption> = emptyList(),
    val showProviderPicker: Boolean = false,
    val pendingPlanId: String? = null,
    val pendingBillingCycle: BillingCycle? = null,
    /** Localized prices per plan and billing cycle. */
    val localizedPrices: Map<PriceKey, LocalizedPrice> = emptyMap(),
    /** Price keys whose prices are still being loaded. */
    val loadingPriceKeys: Set<PriceKey> = emptySet(),
) {
    /**
     * The available plan whose id matches the current subscription's plan id, or null if none does
     */
    val currentPlan: SubscriptionPlan?
        get() = availablePlans.firstOrNull { it.id == currentSubscription?.planId }

    /**
     * True only when the subscription actually grants access. Excludes:
     * - free plan subs (the user effectively has no paid subscription)
     * - INACTIVE rows
     * - CANCELED rows whose term has already ended
     */
    val hasLiveSubscription: Boolean
        get() {
            val sub = currentSubscription ?: return false
            // A free plan never counts as live, whatever its status; an unmatched plan id is not
            // treated as free.
            val itIsFreePlan = currentPlan?.isFree() == true
            if (itIsFreePlan) return false
            // The when is exhaustive with no else branch, so a new SubscriptionStatus value will
            // not compile until it is classified here.
            return when (sub.status) {
                SubscriptionStatus.ACTIVE, SubscriptionStatus.PAST_DUE -> true
                // A canceled subscription keeps access until its current period ends.
                SubscriptionStatus.CANCELED -> sub.isPeriodStillActive()
                SubscriptionStatus.INACTIVE -> false
            }
        }

    val currentPeriodEnd: LocalDateTime?
        get() = currentSubscription?.currentPeriodEnd?.toTimeMillis()?.toLocalDateTime()

    /**
     * A plan is selected, nothing is in progress, and the selection differs from the active plan
     * or its billing cycle.
     */
    val canUpgrade: Boolean
        get() {
            return selectedPlan?.let {
                // Only an ACTIVE subscription counts as the current plan; PAST_DUE or CANCELED
                // lets the same plan be bought again.
                val isCurrentPlan = currentPlan?.id == it.id && isSubscriptionActive()
                val hasCycle = currentSubscription?.billingCycle != selectedBillingCycle
                // Buttons stay disabled while a purchase is processing or awaiting payment, even
                // if the selection differs.
                !isProcessing && !isWaitingForPayment && (!isCurrentPlan || hasCycle)
            } ?: false
        }

    /**
     * Returns the text to display on the upgrade button based on the current state
     */
    val upgradeButtonText: String
        get() {
            return selectedPlan?.let { selectedPlan ->
                val isCurrentPlan = currentPlan?.id == selectedPlan.id && isSubscriptionActive()
                // Branch order matters: waiting outranks processing, and a cycle change on the
                // current plan is checked before "Current Plan".
                when {
                    isWaitingForPayment -> "Waiting for payment..."
                    isProcessing -> "Processing..."
                    isCurrentPlan && currentSubscription?.billingCycle != selectedBillingCycle -> "Change Plan"
                    isCurrentPlan -> "Current Plan"
                    // Selecting a free plan reads as a downgrade even with no current
                    // subscription.
                    selectedPlan.isFree() -> "Downgrade"
                    else -> "Upgrade"
                }
            } ?: ""
        }

    /**
     * Checks if the current subscription is active
     */
    fun isSubscriptionActive(): Boolean = currentSubscription?.status == SubscriptionStatus.ACTIVE

    /**
     * Determines if a plan is the current selected plan (considering billing cycle)
     */
    fun isCurrentPlanSelected(plan: SubscriptionPlan): Boolean {
        // All three must hold, so the same plan on the other billing cycle is not the current
        // selection.
        return currentPlan?.id == plan.id &&
            isSubscriptionActive() &&
            currentSubscription?.billingCycle == selectedBillingCycle
    }

    fun isPlanOrCycleChange(): Boolean {
        // Unlike canUpgrade, this ignores status, and with no subscription and no selection both
        // ids are null and compare equal.
        return currentPlan?.id != selectedPlan?.id || currentSubscription?.billingCycle != selectedBillingCycle
    }
}
