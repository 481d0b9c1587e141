package com.almefen.flow.core.domain.subscription

import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.values.Result

/**
 * Resolves localized prices for [plans].
 *
 * Returns a map keyed by [PriceKey] (planId + cycle).
 */
public interface LocalizedPriceProvider {
    /**
     * Each plan can yield one entry per billing cycle, so look prices up by plan id and cycle
     * together.
     */
    public suspend fun getLocalizedPrices(
        plans: List<SubscriptionPlan>,
    ): Result<Map<PriceKey, LocalizedPrice>>
}
