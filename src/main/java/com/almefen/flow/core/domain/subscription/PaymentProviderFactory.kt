package com.almefen.flow.core.domain.subscription

import com.almefen.flow.core.domain.models.UserSubscription

/** The payment providers this platform offers. */
interface PaymentProviderFactory {
    /**
     * The options the plan screen lists for choosing how to pay.
     */
    fun getAvailableProviders(): List<PaymentProviderOption>

    /** The provider that owns [subscription], if this platform has it. */
    fun getProviderForSubscription(subscription: UserSubscription?): PaymentProviderOption?

    fun getProviderById(id: String): PaymentProviderOption?
}
