package com.almefen.flow.core.domain.models

import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.utils.toTimeMillis

/**
 * A plan has a price for each cycle, and Apple a product id for each.
 */
enum class BillingCycle {
    MONTHLY,
    YEARLY,
}

/**
 * The status and the period end are separate fields. A subscription can still carry a status while
 * isPeriodStillActive says its period is over.
 */
enum class SubscriptionStatus {
    ACTIVE,
    PAST_DUE,
    CANCELED,
    INACTIVE,
}

/** A plan the user can be on; the store product ids are null where the plan is not sold there. */
data class SubscriptionPlan(
    val id: String,
    val name: String,
    val description: String? = null,
    val priceMonthly: Double,
    val priceYearly: Double,
    val monthlyWordQuota: Int,
    val features: List<String> = emptyList(),
    val sortOrder: Int = 0,
    val googlePlayProductId: String? = null,
    val appleAppStoreProductIdMonthly: String? = null,
    val appleAppStoreProductIdYearly: String? = null,
) {
    /** A plan that costs nothing on either cycle. */
    fun isFree(): Boolean = priceMonthly == 0.0 && priceYearly == 0.0
}

/** The user's subscription row; [currentPeriodEnd] is an ISO-8601 instant, null when open-ended. */
data class UserSubscription(
    val id: String,
    val userId: String,
    val planId: String,
    val status: SubscriptionStatus,
    val billingCycle: BillingCycle,
    val provider: String? = null,
    val currentPeriodStart: String? = null,
    val currentPeriodEnd: String? = null,
    val cancelAtPeriodEnd: Boolean = false,
) {
    /** True while the paid period has not ended; an open-ended period never ends. */
    fun isPeriodStillActive(): Boolean =
        currentPeriodEnd?.let { it.toTimeMillis() > currentTimeMillis() } ?: true
}

/** The plans on offer, the user's subscription and the plan it is on (null if none matches). */
data class CurrentSubscriptionInfo(
    val plans: List<SubscriptionPlan>,
    val currentSubscription: UserSubscription?,
    val currentPlan: SubscriptionPlan?,
) {
    /**
     * This is null whenever currentPlan is null, so callers need their own label for no plan.
     */
    val currentPlanName: String?
        get() = currentPlan?.name
}
