/*
 * Offers a single payment option, the card provider under StripeDesktopPaymentProvider.KEY, and
 * resolves a subscription or an id to that option only when the id equals the key.
 */
package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.domain.models.UserSubscription
import com.almefen.flow.core.domain.subscription.PaymentProviderFactory
import com.almefen.flow.core.domain.subscription.PaymentProviderOption
import org.koin.core.annotation.Single

/** On desktop plans are paid by card checkout only. */
@Single(binds = [PaymentProviderFactory::class])
class DesktopPaymentProviderFactory(
    private val stripeProvider: StripeDesktopPaymentProvider,
) : PaymentProviderFactory {
    private val stripe = PaymentProviderOption(StripeDesktopPaymentProvider.KEY, "Card", stripeProvider)

    override fun getAvailableProviders(): List<PaymentProviderOption> = listOf(stripe)

    /**
     * A null subscription, a null provider field or any other provider id gives null.
     */
    override fun getProviderForSubscription(subscription: UserSubscription?): PaymentProviderOption? =
        subscription?.provider?.let { getProviderById(it) }

    override fun getProviderById(id: String): PaymentProviderOption? = stripe.takeIf { it.id == id }
}
