/*
 * Records for Koin's KSP processing how OnboardingViewModel is defined: its module tag, the eleven
 * parameters it needs, and that it is also bound as OnboardingSectionsCallbacks. The class body is
 * empty, so the annotation arguments are its only content.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The dependencies include OnboardingSectionsManager and OnboardingTracker, whose own records sit
 * alongside this one, so resolving this view model also needs them and their dependencies to
 * resolve. The binds entry records this same definition under OnboardingSectionsCallbacks as well
 * as its own type.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.onboarding.OnboardingViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "updateLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase",
        "transcriptionEvents:com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents",
        "hasUsedReferralCodeUseCase:com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "transcriptCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator",
        "onboardingTracker:com.almefen.flow.core.presentation.features.onboarding.OnboardingTracker",
        "onboardingSectionsManager:com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionsManager",
        "checkpointStore:com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore",
        "bubbleVisibility:com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer",
        "platformCapabilities:com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"
    ],
    binds = [
        "com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionsCallbacks"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesOnboardingOnboardingViewModel
