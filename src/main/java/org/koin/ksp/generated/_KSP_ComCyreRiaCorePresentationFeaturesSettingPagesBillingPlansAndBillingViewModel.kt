/*
 * Carries the Koin metadata for PlansAndBillingViewModel on an empty class: eight name:type
 * dependencies and the app module tag, with no extra bound types.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * subscriptionTracker resolves to the SubscriptionTracker definition further down, which
 * SubscriptionViewModel also lists. The word usage entries name one use case to observe usage and
 * one to sync it.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingViewModel",
    dependencies = arrayOf("transcriptionEvents:com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents", "getCurrentSubscriptionUseCase:com.almefen.flow.core.domain.subscription.usecase.GetCurrentSubscriptionUseCase", "observeWordUsageUseCase:com.almefen.flow.core.domain.audio.usecase.ObserveWordUsageUseCase", "syncWordUsageUseCase:com.almefen.flow.core.domain.audio.usecase.SyncWordUsageUseCase", "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter", "subscriptionTracker:com.almefen.flow.core.presentation.features.subscription.SubscriptionTracker", "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSettingPagesBillingPlansAndBillingViewModel
