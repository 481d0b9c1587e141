package com.almefen.flow.core.domain.subscription

import com.almefen.flow.core.domain.models.BillingCycle

/**
 * Key identifying a localized price by plan + billing cycle.
 */
public data class PriceKey(
    val planId: String,
    val billingCycle: BillingCycle,
)
