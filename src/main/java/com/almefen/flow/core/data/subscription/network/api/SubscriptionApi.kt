/*
 * Reads the plan and subscription tables through Postgrest. Each call builds one select with its
 * filters and decodes the rows into DTOs, and no state is kept between calls.
 */
package com.almefen.flow.core.data.subscription.network.api

import com.almefen.flow.core.data.subscription.network.dto.SubscriptionPlanDto
import com.almefen.flow.core.data.subscription.network.dto.UserSubscriptionDto
import com.almefen.flow.core.domain.logging.Loggeable
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Order

/** The backend's plan and subscription tables. Calls throw on failure. */
class SubscriptionApi(
    private val supabase: SupabaseClient,
) : Loggeable {
    /** The plans on sale, in their display order. */
    suspend fun getPlans(): List<SubscriptionPlanDto> =
        supabase.postgrest.from(PLANS).select {
            filter { eq("is_active", true) }
            order("sort_order", Order.ASCENDING)
        }.decodeList()

    /**
     * If several rows match, the first row returned by the query is used, and the query sets no
     * order; no row gives null.
     */
    suspend fun getUserSubscription(userId: String): UserSubscriptionDto? =
        supabase.postgrest.from(SUBSCRIPTIONS).select { filter { eq("user_id", userId) } }
            .decodeList<UserSubscriptionDto>().firstOrNull()

    private companion object {
        const val PLANS = "subscription_plans"
        const val SUBSCRIPTIONS = "user_subscriptions"
    }
}
