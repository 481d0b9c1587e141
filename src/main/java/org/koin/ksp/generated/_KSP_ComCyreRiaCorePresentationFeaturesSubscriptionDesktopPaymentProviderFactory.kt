/*
 * Carries the Koin metadata for DesktopPaymentProviderFactory, bound as PaymentProviderFactory. It
 * depends on the concrete StripeDesktopPaymentProvider type, not on the PaymentProvider interface
 * that provider binds. SubscriptionViewModel consumes this factory.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.subscription.DesktopPaymentProviderFactory",
    dependencies = arrayOf("stripeProvider:com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider"),
    binds = arrayOf("com.almefen.flow.core.domain.subscription.PaymentProviderFactory"),
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSubscriptionDesktopPaymentProviderFactory
