/*
 * Records dependency-injection definitions as annotation data for Koin. Each top-level property
 * returns Unit and exists only to carry one MetaDefinition. In that annotation, value names the
 * implementing class or provider function, and moduleTagId names the module it belongs to:
 * AppModule or PresentationProvidersModule. The binds list gives the types it can be looked up by,
 * and dependencies gives its parameters as name:type. Where present, qualifier separates
 * definitions bound to the same type. Dependency entries point at types that other entries here
 * bind, so together the entries form a graph that spans both modules.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * BubbleVisibilityController is described twice with identical annotations. This copy's property
 * is named for BubbleVisibilityConsumer and the next one's for BubbleTransientVisibilityConsumer,
 * so each of its two bound interfaces has a matching property name. Its eight dependencies mix
 * domain use cases, presentation coordinators, the onboarding checkpoint store and the
 * CoroutineContextProvider.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.coordinator.BubbleVisibilityController",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = [
        "com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer",
        "com.almefen.flow.core.presentation.coordinator.BubbleTransientVisibilityConsumer",
    ],
    dependencies = [
        "overlayCoordinator:com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator",
        "getLocalConfig:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase",
        "updateLocalConfig:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "authCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator",
        "checkpointStore:com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore",
        "permissionOrchestrator:com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider",
    ]
)
val _KSP_ComCyreRiaCorePresentationCoordinatorBubbleVisibilityConsumer: Unit get() = Unit

/**
 * The two annotations carry the same data and differ only in the property they sit on. A change to
 * the controller's parameters or bound types therefore has to be made in both copies.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.coordinator.BubbleVisibilityController",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = [
        "com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer",
        "com.almefen.flow.core.presentation.coordinator.BubbleTransientVisibilityConsumer",
    ],
    dependencies = [
        "overlayCoordinator:com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator",
        "getLocalConfig:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase",
        "updateLocalConfig:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "authCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator",
        "checkpointStore:com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore",
        "permissionOrchestrator:com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider",
    ]
)
val _KSP_ComCyreRiaCorePresentationCoordinatorBubbleTransientVisibilityConsumer: Unit get() = Unit

/**
 * DefaultErrorReporter has no dependencies array. Its single property is named after
 * ErrorReporter, even though Loggeable is also in binds. The standard transcript flow handler and
 * LoginViewModel both ask for ErrorReporter, which this entry binds.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.errors.DefaultErrorReporter",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = [
        "com.almefen.flow.core.presentation.errors.ErrorReporter",
        "com.almefen.flow.core.domain.logging.Loggeable",
    ]
)
val _KSP_ComCyreRiaCorePresentationErrorsErrorReporter: Unit get() = Unit

/**
 * The transcriptionModeSwitcher type string ends in _Q_ plus the TranscriptionModeSwitcher path.
 * It therefore refers to the last entry in the file, not to the recording-trigger switcher,
 * although both bind OperationModeSwitcher.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.meeting.MeetingTranscriptFlowHandler",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = ["com.almefen.flow.core.presentation.features.meeting.MeetingTranscriptController"],
    dependencies = [
        "transcriptionModeSwitcher:com.almefen.flow.core.domain.mode.OperationModeSwitcher_Q_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher",
        "activeInputHandler:com.almefen.flow.core.presentation.platform.input.ActiveInputHandler",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider",
    ]
)
val _KSP_ComCyreRiaCorePresentationFeaturesMeetingMeetingTranscriptController: Unit get() = Unit

/**
 * Of its ten dependencies, audioTranscriptionManager names TranscriptionManager, which
 * DefaultTranscriptionManager binds further down. errorReporter names ErrorReporter, which
 * DefaultErrorReporter binds above. Like the meeting handler, it takes the
 * TranscriptionModeSwitcher-qualified OperationModeSwitcher.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.coordinator.StandardTranscriptFlowHandler",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = [
        "com.almefen.flow.core.presentation.features.root.coordinator.TranscriptFlowHandler",
        "com.almefen.flow.core.domain.logging.Loggeable",
    ],
    dependencies = [
        "audioTranscriptionManager:com.almefen.flow.core.presentation.platform.audio.TranscriptionManager",
        "getLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase",
        "atMentionPasteHandler:com.almefen.flow.core.presentation.platform.input.AtMentionPasteHandler",
        "activeInputHandler:com.almefen.flow.core.presentation.platform.input.ActiveInputHandler",
        "transcriptTracker:com.almefen.flow.core.presentation.features.root.analytics.TranscriptTracker",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "transcriptionModeSwitcher:com.almefen.flow.core.domain.mode.OperationModeSwitcher_Q_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider",
    ]
)
val _KSP_ComCyreRiaCorePresentationFeaturesRootCoordinatorTranscriptFlowHandler: Unit get() = Unit

/**
 * Here operationModeSwitcher uses the RecordingTriggerModeSwitcher qualifier. That switcher is
 * defined in PresentationProvidersModule while this definition sits in AppModule, so resolving the
 * parameter crosses the two modules.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.audio.DefaultRecordingTriggerManager",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = ["com.almefen.flow.core.presentation.platform.audio.RecordingTriggerManager"],
    dependencies = [
        "keyEventSourceFactory:com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory",
        "operationModeSwitcher:com.almefen.flow.core.domain.mode.OperationModeSwitcher_Q_ComCyreRiaCorePresentationDiRecordingTriggerModeSwitcher",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider",
    ]
)
val _KSP_ComCyreRiaCorePresentationPlatformAudioRecordingTriggerManager: Unit get() = Unit

/**
 * DefaultTranscriptionManager follows the same pattern as the bubble controller: two identical
 * annotations, this one named for TranscriptionManager and the next for TranscriptionEvents. Its
 * context parameter is called coroutineContextProvider, while the other entries use
 * contextProvider. The part before the colon records the parameter name; the type after it is what
 * gets matched.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.audio.DefaultTranscriptionManager",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = [
        "com.almefen.flow.core.presentation.platform.audio.TranscriptionManager",
        "com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents",
    ],
    dependencies = [
        "streamTranscriptionManager:com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager",
        "enhanceTranscriptionUseCase:com.almefen.flow.core.domain.audio.usecase.EnhanceTranscriptionUseCase",
        "finalizeTranscriptionUseCase:com.almefen.flow.core.domain.audio.usecase.FinalizeTranscriptionUseCase",
        "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider",
    ]
)
val _KSP_ComCyreRiaCorePresentationPlatformAudioTranscriptionManager: Unit get() = Unit

/**
 * OnboardingViewModel depends on TranscriptionEvents, and this copy is the one whose property is
 * named for that type.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.audio.DefaultTranscriptionManager",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = [
        "com.almefen.flow.core.presentation.platform.audio.TranscriptionManager",
        "com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents",
    ],
    dependencies = [
        "streamTranscriptionManager:com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager",
        "enhanceTranscriptionUseCase:com.almefen.flow.core.domain.audio.usecase.EnhanceTranscriptionUseCase",
        "finalizeTranscriptionUseCase:com.almefen.flow.core.domain.audio.usecase.FinalizeTranscriptionUseCase",
        "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider",
    ]
)
val _KSP_ComCyreRiaCorePresentationPlatformAudioTranscriptionEvents: Unit get() = Unit

/**
 * With no dependencies array, this definition lists nothing to resolve before it can be built.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.observer.DefaultAppForegroundObserver",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = ["com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver"]
)
val _KSP_ComCyreRiaCorePresentationPlatformObserverAppForegroundObserver: Unit get() = Unit

/**
 * ActiveInputTranscriptionTextOutput takes a single ActiveInputHandler, the same type that both
 * the meeting and the standard transcript flow handlers depend on.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.input.ActiveInputTranscriptionTextOutput",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = ["com.almefen.flow.core.presentation.platform.input.TranscriptionTextOutput"],
    dependencies = ["activeInputHandler:com.almefen.flow.core.presentation.platform.input.ActiveInputHandler"]
)
val _KSP_ComCyreRiaCorePresentationPlatformInputTranscriptionTextOutput: Unit get() = Unit

/**
 * LoginViewModel's only bound type is KoinComponent, so the property name comes from KoinComponent
 * rather than from LoginViewModel. Its sixteen dependencies are mostly auth use cases, plus config
 * lookups, the login tracker, error reporting and the error handling factory.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.login.LoginViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = ["org.koin.core.component.KoinComponent"],
    dependencies = [
        "loginWithProviderUseCase:com.almefen.flow.core.domain.auth.usecases.LoginWithProviderUseCase",
        "loginByUrlUseCase:com.almefen.flow.core.domain.auth.usecases.LoginByUrlUseCase",
        "logoutUseCase:com.almefen.flow.core.domain.auth.usecases.LogoutUseCase",
        "postAuthSetupUseCase:com.almefen.flow.core.domain.auth.usecases.PostAuthSetupUseCase",
        "hasUsedReferralCodeUseCase:com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase",
        "signUpWithEmailUseCase:com.almefen.flow.core.domain.auth.usecases.SignUpWithEmailUseCase",
        "signInWithEmailUseCase:com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase",
        "verifyOTPUseCase:com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase",
        "resendOTPUseCase:com.almefen.flow.core.domain.auth.usecases.ResendOTPUseCase",
        "resetPasswordRequestUseCase:com.almefen.flow.core.domain.auth.usecases.ResetPasswordRequestUseCase",
        "updatePasswordUseCase:com.almefen.flow.core.domain.auth.usecases.UpdatePasswordUseCase",
        "getLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase",
        "getEnvConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase",
        "loginTracker:com.almefen.flow.core.presentation.features.login.LoginTracker",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
    ]
)
val _KSP_OrgKoinCoreComponentKoinComponent: Unit get() = Unit

/**
 * bubbleVisibility asks for BubbleVisibilityConsumer, which the controller entries at the top
 * bind. By the shown bindings, this view model reaches BubbleVisibilityController through that
 * interface. transcriptionEvents likewise reaches DefaultTranscriptionManager through
 * TranscriptionEvents.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.onboarding.OnboardingViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = ["com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionsCallbacks"],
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
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
    ]
)
val _KSP_ComCyreRiaCorePresentationFeaturesOnboardingOnboardingSectionsCallbacks: Unit get() = Unit

/**
 * The value here is a lowercase function name in the di package, not a class, and the entry
 * belongs to PresentationProvidersModule. Its single dependency is a parameter named providers
 * with type AuthProvider.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.di.authProviderResolver",
    moduleTagId = "z040qv:ComCyreRiaCorePresentationDiPresentationProvidersModule",
    binds = ["com.almefen.flow.core.domain.auth.providers.AuthProviderResolver"],
    dependencies = ["providers:com.almefen.flow.core.domain.auth.providers.AuthProvider"]
)
val _KSP_ComCyreRiaCoreDomainAuthProvidersAuthProviderResolver: Unit get() = Unit

/**
 * OperationModeSwitcher is bound twice, by recordingTriggerModeSwitcher here and by
 * transcriptionModeSwitcher below. Only the qualifier keeps the two apart; without it there would
 * be two definitions for the same type.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.di.recordingTriggerModeSwitcher",
    moduleTagId = "z040qv:ComCyreRiaCorePresentationDiPresentationProvidersModule",
    binds = ["com.almefen.flow.core.domain.mode.OperationModeSwitcher"],
    qualifier = "com.almefen.flow.core.presentation.di.RecordingTriggerModeSwitcher"
)
/**
 * The "_Q_" suffix joins the bound type to its qualifier. Dependency entries elsewhere in this
 * file spell qualified types the same way, as in
 * OperationModeSwitcher_Q_ComCyreRiaCorePresentationDiRecordingTriggerModeSwitcher. A dependency
 * resolves only if its string matches a property name like this one exactly.
 */
val _KSP_ComCyreRiaCoreDomainModeOperationModeSwitcher_Q_ComCyreRiaCorePresentationDiRecordingTriggerModeSwitcher: Unit get() = Unit

/**
 * The meeting and standard transcript flow handlers depend on this qualified switcher, while
 * DefaultRecordingTriggerManager takes the recording-trigger one.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.di.transcriptionModeSwitcher",
    moduleTagId = "z040qv:ComCyreRiaCorePresentationDiPresentationProvidersModule",
    binds = ["com.almefen.flow.core.domain.mode.OperationModeSwitcher"],
    qualifier = "com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher"
)
val _KSP_ComCyreRiaCoreDomainModeOperationModeSwitcher_Q_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher: Unit get() = Unit
