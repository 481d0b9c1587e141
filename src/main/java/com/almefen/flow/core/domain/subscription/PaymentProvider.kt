package com.almefen.flow.core.domain.subscription

import com.almefen.flow.core.domain.models.BillingCycle
import kotlinx.coroutines.flow.Flow

/**
 * One way to pay for a plan (a card checkout in the browser, a store). Checkouts finish outside
 * the program: their outcome arrives on [observeCallbackResults], fed by [onPaymentCallback] when
 * the checkout's callback comes back.
 */
interface PaymentProvider {
    /** The provider's id, as subscriptions and callbacks name it (e.g. "stripe"). */
    val key: String

    /**
     * Outcomes of this provider's checkouts, as they come back from outside the program.
     */
    fun observeCallbackResults(): Flow<PaymentCallbackResult>

    /**
     * Entry point for a checkout's callback; its outcome then appears on observeCallbackResults.
     */
    fun onPaymentCallback(sessionId: String)

    /** Starts a checkout of [planId] on [billingCycle]; success means it was opened, not paid. */
    suspend fun initiateCheckout(planId: String, billingCycle: BillingCycle, userId: String): Result<Unit>

    /**
     * Switches the current subscription to planId on billingCycle.
     */
    suspend fun changePlan(planId: String, billingCycle: BillingCycle, userId: String): Result<Unit>

    suspend fun cancelSubscription(): Result<Unit>

    suspend fun reactivateSubscription(): Result<Unit>
}

/** A provider as the plan screen offers it. */
data class PaymentProviderOption(
    val id: String,
    val displayName: String,
    val provider: PaymentProvider,
)
