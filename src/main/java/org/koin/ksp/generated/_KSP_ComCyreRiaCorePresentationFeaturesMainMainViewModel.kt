/*
 * Records MainViewModel in module 4hbfeo with twelve dependencies and no extra bindings: deeplink
 * handling, an app foreground observer, subscription observe and fetch, local config read and
 * update, word usage and general sync, an event dispatcher, two release notes checks and a
 * platform provider.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * It is the only view model in this module whose dependency list has no ErrorReporter or
 * ErrorHandlingFactory entry, so this definition supplies it with neither.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.main.MainViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "deeplinkManager:com.almefen.flow.core.presentation.navigation.DeeplinkManager",
        "foregroundObserver:com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver",
        "observeUserSubscriptionUseCase:com.almefen.flow.core.domain.subscription.usecase.ObserveUserSubscriptionUseCase",
        "getCurrentSubscriptionUseCase:com.almefen.flow.core.domain.subscription.usecase.GetCurrentSubscriptionUseCase",
        "getLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase",
        "updateLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase",
        "syncWordUsageUseCase:com.almefen.flow.core.domain.audio.usecase.SyncWordUsageUseCase",
        "syncUseCase:com.almefen.flow.core.domain.sync.SyncUseCase",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "hasSeenReleaseNotesUseCase:com.almefen.flow.core.domain.releasenotes.usecase.HasSeenReleaseNotesUseCase",
        "hasAvailableCurrentReleaseNotesUseCase:com.almefen.flow.core.domain.releasenotes.usecase.HasAvailableCurrentReleaseNotesUseCase",
        "platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesMainMainViewModel
