/*
 * Records, as annotation metadata for Koin's KSP processing, how OnboardingSectionsManager is
 * defined under the module tag given by moduleTagId. The record covers which class it is, which
 * injected parameters it needs and which extra type it is bound to. The annotated class has no
 * body, so the annotation arguments hold the whole record.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Each dependency entry reads "parameterName:fully qualified type", with the name before the
 * colon. The sixteen entries here pair each parameter name with the type Koin must supply.
 * Changing a constructor parameter of OnboardingSectionsManager without updating this list leaves
 * the record out of step with the class.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionsManager",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "platformCapabilities:com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities",
        "getAvailableMicrophonesUseCase:com.almefen.flow.core.domain.audio.usecase.GetAvailableMicrophonesUseCase",
        "updateLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase",
        "getUserConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase",
        "updateUserConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase",
        "getLanguagesUseCase:com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase",
        "getTriggerHotkeysUseCase:com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase",
        "keyNameResolver:com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "onboardingTracker:com.almefen.flow.core.presentation.features.onboarding.OnboardingTracker",
        "onboardingCheckpointStore:com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore",
        "platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider",
        "permissionOrchestrator:com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator",
        "foregroundObserver:com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
    ],
    binds = [
        "com.almefen.flow.core.domain.logging.Loggeable"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesOnboardingOnboardingSectionsManager
