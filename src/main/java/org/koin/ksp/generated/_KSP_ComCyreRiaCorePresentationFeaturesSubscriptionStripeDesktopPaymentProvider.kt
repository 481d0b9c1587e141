/*
 * Carries the Koin metadata for StripeDesktopPaymentProvider, bound as PaymentProvider and tagged
 * to the platform presentation module. It needs a PaymentRepository and a PaymentCallbackService,
 * and DesktopPaymentProviderFactory above requests it by its concrete type.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider",
    dependencies = arrayOf("paymentRepository:com.almefen.flow.core.domain.subscription.repository.PaymentRepository", "callbackService:com.almefen.flow.core.domain.subscription.PaymentCallbackService"),
    binds = arrayOf("com.almefen.flow.core.domain.subscription.PaymentProvider"),
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSubscriptionStripeDesktopPaymentProvider
