package com.almefen.flow.core.data.subscription.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of the backend's subscription_plans table. */
@Serializable
data class SubscriptionPlanDto(
    @SerialName("id") val id: String,
    @SerialName("name") val name: String,
    @SerialName("description") val description: String? = null,
    @SerialName("price_monthly") val priceMonthly: Double = 0.0,
    @SerialName("price_yearly") val priceYearly: Double = 0.0,
    @SerialName("monthly_word_quota") val monthlyWordQuota: Int = 0,
    @SerialName("features") val features: List<String> = emptyList(),
    @SerialName("sort_order") val sortOrder: Int = 0,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("google_play_product_id") val googlePlayProductId: String? = null,
    @SerialName("apple_app_store_product_id_monthly") val appleAppStoreProductIdMonthly: String? = null,
    @SerialName("apple_app_store_product_id_yearly") val appleAppStoreProductIdYearly: String? = null,
)

/** A row of the backend's user_subscriptions table. */
@Serializable
data class UserSubscriptionDto(
    @SerialName("id") val id: String,
    @SerialName("user_id") val userId: String,
    @SerialName("plan_id") val planId: String,
    @SerialName("status") val status: String,
    @SerialName("billing_cycle") val billingCycle: String = "monthly",
    @SerialName("provider") val provider: String? = null,
    @SerialName("current_period_start") val currentPeriodStart: String? = null,
    @SerialName("current_period_end") val currentPeriodEnd: String? = null,
    @SerialName("cancel_at_period_end") val cancelAtPeriodEnd: Boolean = false,
)

/** What create-checkout-session answers. */
@Serializable
data class CheckoutSessionDto(
    @SerialName("session_id") val sessionId: String,
    @SerialName("url") val url: String,
)

/** What verify-checkout-session answers. */
@Serializable
data class CheckoutSessionStatusDto(
    @SerialName("session_id") val sessionId: String,
    @SerialName("status") val status: String,
    @SerialName("payment_status") val paymentStatus: String,
)
