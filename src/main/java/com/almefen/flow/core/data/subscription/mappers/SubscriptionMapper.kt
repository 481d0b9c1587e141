/*
 * Converts the backend's plan and user subscription rows into domain models, and a billing cycle
 * back into backend text. Status is matched to an enum name ignoring case. The cycle is YEARLY
 * only for "yearly" in any case and MONTHLY for anything else, so "Yearly" gives YEARLY and
 * "annual" gives MONTHLY. toApiValue writes YEARLY as "yearly", which reads back as YEARLY.
 */
package com.almefen.flow.core.data.subscription.mappers

import com.almefen.flow.core.data.subscription.network.dto.SubscriptionPlanDto
import com.almefen.flow.core.data.subscription.network.dto.UserSubscriptionDto
import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.models.SubscriptionStatus
import com.almefen.flow.core.domain.models.UserSubscription

/**
 * Every plan field, including the store product ids, is copied unchanged.
 */
fun SubscriptionPlanDto.toDomain() = SubscriptionPlan(
    id = id,
    name = name,
    description = description,
    priceMonthly = priceMonthly,
    priceYearly = priceYearly,
    monthlyWordQuota = monthlyWordQuota,
    features = features,
    sortOrder = sortOrder,
    googlePlayProductId = googlePlayProductId,
    appleAppStoreProductIdMonthly = appleAppStoreProductIdMonthly,
    appleAppStoreProductIdYearly = appleAppStoreProductIdYearly,
)

/** Status and cycle are lower-case text in the backend; an unknown status counts as inactive. */
fun UserSubscriptionDto.toDomain() = UserSubscription(
    id = id,
    userId = userId,
    planId = planId,
    status = SubscriptionStatus.entries.firstOrNull { it.name.equals(status, ignoreCase = true) } ?: SubscriptionStatus.INACTIVE,
    billingCycle = if (billingCycle.equals("yearly", ignoreCase = true)) BillingCycle.YEARLY else BillingCycle.MONTHLY,
    provider = provider,
    currentPeriodStart = currentPeriodStart,
    currentPeriodEnd = currentPeriodEnd,
    cancelAtPeriodEnd = cancelAtPeriodEnd,
)

/** The cycle as the backend names it. */
fun BillingCycle.toApiValue(): String = name.lowercase()
