/*
 * Carries the Koin metadata for SubscriptionViewModel on an empty class, with eight name:type
 * dependencies tagged to the app module.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Two entries are interfaces met by definitions under the platform presentation tag:
 * providerFactory by DesktopPaymentProviderFactory and localizedPriceProvider by
 * DesktopLocalizedPriceProvider. This definition therefore draws on both modules.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.subscription.SubscriptionViewModel",
    dependencies = arrayOf("providerFactory:com.almefen.flow.core.domain.subscription.PaymentProviderFactory", "getCurrentSubscriptionUseCase:com.almefen.flow.core.domain.subscription.usecase.GetCurrentSubscriptionUseCase", "getUserIdUseCase:com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase", "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter", "subscriptionTracker:com.almefen.flow.core.presentation.features.subscription.SubscriptionTracker", "localizedPriceProvider:com.almefen.flow.core.domain.subscription.LocalizedPriceProvider", "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSubscriptionSubscriptionViewModel
