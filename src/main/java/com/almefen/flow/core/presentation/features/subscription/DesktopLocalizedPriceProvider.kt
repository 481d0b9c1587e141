/*
 * Builds USD prices for subscription plans straight from each plan's monthly and yearly amounts.
 * getLocalizedPrices turns every plan into two PriceKey entries and wraps the map in
 * Result.Success, using the private extension to build each LocalizedPrice.
 */
package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.subscription.LocalizedPrice
import com.almefen.flow.core.domain.subscription.LocalizedPriceProvider
import com.almefen.flow.core.domain.subscription.PriceKey
import com.almefen.flow.core.domain.subscription.formatUsd
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Single

/**
 * Desktop binding for [LocalizedPriceProvider]: prices are taken from the plan itself, in USD.
 */
@Single(binds = [LocalizedPriceProvider::class])
class DesktopLocalizedPriceProvider : LocalizedPriceProvider {
    override suspend fun getLocalizedPrices(
        plans: List<SubscriptionPlan>,
    ): Result<Map<PriceKey, LocalizedPrice>> {
        // Plans with the same id overwrite earlier entries for that key; an empty list gives an
        // empty map.
        val prices = buildMap {
            plans.forEach { plan ->
                put(PriceKey(plan.id, BillingCycle.MONTHLY), plan.priceMonthly.toLocalizedUsd())
                put(PriceKey(plan.id, BillingCycle.YEARLY),  plan.priceYearly.toLocalizedUsd())
            }
        }
        // This path has no failure branch, so callers always receive Success.
        return Result.Success(prices)
    }

    /**
     * Keeps the raw amount next to its formatted text, always tagged with the fixed "USD" code.
     */
    private fun Double.toLocalizedUsd(): LocalizedPrice = LocalizedPrice(
        this,
        "USD",
        formatUsd(this),
    )
}
