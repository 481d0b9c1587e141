package com.almefen.flow.core.domain.subscription.repository

import com.almefen.flow.core.domain.models.BillingCycle

/** A checkout session opened by the backend: its id and the page where it is paid. */
data class CheckoutSession(
    val sessionId: String,
    val url: String,
)

/** Whether a checkout session has been paid. */
data class CheckoutSessionStatus(
    val sessionId: String,
    val status: String,
    val paymentStatus: String,
) {
    /**
     * Only paymentStatus decides, by exact, case-sensitive match; status is never consulted.
     */
    val isPaid: Boolean
        get() = paymentStatus == "paid"
}

/** Checkout and subscription changes through the backend's billing. */
interface PaymentRepository {
    /**
     * Opens a session for planId; the user pays at the returned url.
     */
    suspend fun createCheckoutSession(planId: String, billingCycle: BillingCycle, userId: String): Result<CheckoutSession>

    /**
     * Asks the backend whether sessionId has been paid.
     */
    suspend fun verifyCheckoutSession(sessionId: String): Result<CheckoutSessionStatus>

    suspend fun changePlan(planId: String, billingCycle: BillingCycle, userId: String): Result<Unit>

    suspend fun cancelSubscription(): Result<Unit>

    suspend fun reactivateSubscription(): Result<Unit>
}
