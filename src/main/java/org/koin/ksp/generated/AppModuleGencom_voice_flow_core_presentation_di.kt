/*
 * Builds the Koin module for the presentation layer. It pulls in the domain, data and
 * presentation-provider modules and adds the coordinators, platform helpers, trackers and screen
 * view models that sit on top of them. Each definition's lambda looks up its constructor arguments
 * with get, so nothing is built until it is first requested, and the order of definitions inside
 * the block does not matter. For example, AuthCoordinator is defined after
 * BubbleVisibilityController, which needs it. Interfaces reach their implementations through bind
 * and binds. Any type requested here must be provided by some loaded module, or Koin throws when
 * the definition that requests it is first resolved.
 */
package org.koin.ksp.generated

import androidx.lifecycle.SavedStateHandle
import com.almefen.flow.core.data.di.DataModule
import com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher
import com.almefen.flow.core.domain.audio.manager.AudioPlayerManager
import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager
import com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.audio.usecase.CheckMonthlyQuotaUseCase
import com.almefen.flow.core.domain.audio.usecase.EnhanceTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.FinalizeTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.ObserveWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.SyncWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.UpdateTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.UpdateWordUsageUseCase
import com.almefen.flow.core.domain.auth.events.AuthEventHandler
import com.almefen.flow.core.domain.auth.usecases.DeleteAccountUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.auth.usecases.LogoutUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.di.DomainModule
import com.almefen.flow.core.domain.dictionary.usecases.AddDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.DeleteDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryEntriesUseCase
import com.almefen.flow.core.domain.dictionary.usecases.ToggleDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.UpdateDictionaryEntryUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.meeting.usecases.CheckMeetingRecordingLimitUseCase
import com.almefen.flow.core.domain.meeting.usecases.DeleteMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.GetMeetingNotesUseCase
import com.almefen.flow.core.domain.meeting.usecases.PrepareMeetingSummaryInputUseCase
import com.almefen.flow.core.domain.meeting.usecases.SaveMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.SummarizeMeetingUseCase
import com.almefen.flow.core.domain.mode.OperationModeSwitcher
import com.almefen.flow.core.domain.notes.usecases.DeleteNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNotesUseCase
import com.almefen.flow.core.domain.notes.usecases.SaveQuickNoteUseCase
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.referral.usecases.ApplyReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.GetReferralHistoryUseCase
import com.almefen.flow.core.domain.referral.usecases.GetUserReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.RecordSkipReferralUseCase
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.domain.subscription.LocalizedPriceProvider
import com.almefen.flow.core.domain.subscription.PaymentProviderFactory
import com.almefen.flow.core.domain.subscription.usecase.GetCurrentSubscriptionUseCase
import com.almefen.flow.core.presentation.coordinator.BubbleHotkeyLifecycleCoordinator
import com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator
import com.almefen.flow.core.presentation.coordinator.BubbleTransientVisibilityConsumer
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityController
import com.almefen.flow.core.presentation.coordinator.WarmSessionCoordinator
import com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader
import com.almefen.flow.core.presentation.coordinator.WarmSessionStateWriter
import com.almefen.flow.core.presentation.di.AppModule
import com.almefen.flow.core.presentation.di.PresentationProvidersModule
import com.almefen.flow.core.presentation.errors.DefaultErrorReporter
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.dictionary.DictionaryViewModel
import com.almefen.flow.core.presentation.features.meeting.MeetingNotesViewModel
import com.almefen.flow.core.presentation.features.meeting.MeetingRecorderViewModel
import com.almefen.flow.core.presentation.features.meeting.MeetingTranscriptController
import com.almefen.flow.core.presentation.features.meeting.MeetingTranscriptFlowHandler
import com.almefen.flow.core.presentation.features.meeting.detail.MeetingNoteDetailViewModel
import com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorViewModel
import com.almefen.flow.core.presentation.features.notes.list.QuickNotesMapper
import com.almefen.flow.core.presentation.features.notes.list.QuickNotesViewModel
import com.almefen.flow.core.presentation.features.referral.ReferralViewModel
import com.almefen.flow.core.presentation.features.root.analytics.TranscriptTracker
import com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.StandardTranscriptFlowHandler
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptFlowHandler
import com.almefen.flow.core.presentation.features.setting.pages.account.AccountTracker
import com.almefen.flow.core.presentation.features.setting.pages.account.AccountViewModel
import com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingViewModel
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsViewModel
import com.almefen.flow.core.presentation.features.style.StyleViewModel
import com.almefen.flow.core.presentation.features.subscription.SubscriptionTracker
import com.almefen.flow.core.presentation.features.subscription.SubscriptionViewModel
import com.almefen.flow.core.presentation.platform.audio.DefaultRecordingTriggerManager
import com.almefen.flow.core.presentation.platform.audio.DefaultTranscriptionManager
import com.almefen.flow.core.presentation.platform.audio.RecordingTriggerManager
import com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents
import com.almefen.flow.core.presentation.platform.audio.TranscriptionManager
import com.almefen.flow.core.presentation.platform.input.ActiveInputHandler
import com.almefen.flow.core.presentation.platform.input.ActiveInputTranscriptionTextOutput
import com.almefen.flow.core.presentation.platform.input.AtMentionPasteHandler
import com.almefen.flow.core.presentation.platform.input.TranscriptionTextOutput
import com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory
import com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver
import com.almefen.flow.core.presentation.platform.observer.DefaultAppForegroundObserver
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore
import com.almefen.flow.core.presentation.platform.permission.PermissionChecker
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import com.almefen.flow.core.presentation.platform.permission.PermissionRequester
import com.almefen.flow.core.domain.audio.usecase.CanPlayAudioUseCase
import com.almefen.flow.core.domain.audio.usecase.DeleteTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionPagedUseCase
import com.almefen.flow.core.domain.audio.usecase.ObserveTranscriptionStatsUseCase
import com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher
import com.almefen.flow.core.presentation.features.home.HomeViewModel
import com.almefen.flow.core.presentation.features.transcription.TranscriptionViewModel
import com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.releasenotes.usecase.HasAvailableCurrentReleaseNotesUseCase
import com.almefen.flow.core.domain.releasenotes.usecase.HasSeenReleaseNotesUseCase
import com.almefen.flow.core.domain.subscription.usecase.ObserveUserSubscriptionUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.presentation.features.main.MainViewModel
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The AppModule (moduleTagId 4hbfeo): its includes, then one definition per KoinMeta marker of
 * the module whose class is built. Singles and factories follow each class's own annotation;
 * view models are viewModel definitions. The getter builds a new Module on every read.
 */
public val com_almefen_flow_core_presentation_di_AppModule: Module
    get() = module {
        // The three included modules are built anew on every evaluation of this getter, and their
        // definitions join this module when it is loaded. Types requested below but not defined in
        // this block, such as EventDispatcher, GetLocalConfigUseCase and CoroutineContextProvider,
        // are looked up in these modules or any other loaded module.
        includes(DomainModule().module, DataModule().module, PresentationProvidersModule().module)
        // With createdAtStart = false, the instance is made at the first get and then reused for
        // as long as the Koin container lives; every single below uses the same flag.
        // DictationFlowManager is the only definition here that takes this coordinator.
        single<BubbleHotkeyLifecycleCoordinator>(createdAtStart = false) { BubbleHotkeyLifecycleCoordinator() }
        // binds registers this single under BubbleVisibilityConsumer and
        // BubbleTransientVisibilityConsumer as well as its own class. HomeViewModel,
        // OnboardingViewModel and SettingsViewModel ask for BubbleVisibilityConsumer, and
        // DictationFlowManager asks for the concrete class, so all four share one controller.
        // Building it first builds AuthCoordinator and PermissionOrchestrator if they don't exist
        // yet.
        single<BubbleVisibilityController>(createdAtStart = false) {
            BubbleVisibilityController(
                overlayCoordinator = get<BubbleOverlayCoordinator>(),
                getLocalConfig = get<GetLocalConfigUseCase>(),
                updateLocalConfig = get<UpdateLocalConfigUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                authCoordinator = get<AuthCoordinator>(),
                checkpointStore = get<OnboardingCheckpointStore>(),
                permissionOrchestrator = get<PermissionOrchestrator>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }.binds(arrayOf(BubbleVisibilityConsumer::class, BubbleTransientVisibilityConsumer::class))
        // Of the definitions in this module, only this coordinator receives
        // WarmSessionStateWriter. WarmSessionViewModel gets the reader alone. bind adds Loggeable
        // as a secondary type. Several definitions here do the same, so Loggeable stands for a
        // group of instances rather than one.
        single<WarmSessionCoordinator>(createdAtStart = false) {
            WarmSessionCoordinator(
                stateReader = get<WarmSessionStateReader>(),
                stateWriter = get<WarmSessionStateWriter>(),
                eventDispatcher = get<EventDispatcher>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }.bind(Loggeable::class)
        // This is the only ErrorReporter binding in this block. Every get<ErrorReporter>() below,
        // whether in view models, coordinators or ErrorHandlingFactory, receives this one instance
        // unless another loaded module also registers ErrorReporter.
        single<DefaultErrorReporter>(createdAtStart = false) {
            DefaultErrorReporter()
        }.binds(arrayOf(ErrorReporter::class, Loggeable::class))
        // This is a factory, so each get builds a new ErrorHandlingFactory. Every view model and
        // coordinator that holds one has its own object, but they all wrap the same ErrorReporter
        // single.
        factory<ErrorHandlingFactory> {
            ErrorHandlingFactory(reporter = get<ErrorReporter>())
        }
        // viewModel definitions give instances that the requesting ViewModelStoreOwner keeps, so
        // the same owner gets the same ReleaseNotesViewModel back until the owner is cleared.
        // Fully qualified names are used for types that are not imported at the top.
        viewModel<com.almefen.flow.core.presentation.features.releasenotes.ReleaseNotesViewModel> {
            com.almefen.flow.core.presentation.features.releasenotes.ReleaseNotesViewModel(
                getCurrentReleaseNotesUseCase = get<com.almefen.flow.core.domain.releasenotes.usecase.GetCurrentReleaseNotesUseCase>(),
                hasSeenReleaseNotesUseCase = get<com.almefen.flow.core.domain.releasenotes.usecase.HasSeenReleaseNotesUseCase>(),
                markReleaseNotesSeenUseCase = get<com.almefen.flow.core.domain.releasenotes.usecase.MarkReleaseNotesSeenUseCase>(),
                getEnvConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase>(),
            )
        }.bind(Loggeable::class)
        // GetEnvConfigUseCase and AppUpdater are looked up only when this view model is created.
        // If no loaded module provides either, the failure appears at that moment, not when the
        // module loads.
        viewModel<com.almefen.flow.core.presentation.features.update.UpdateViewModel> {
            com.almefen.flow.core.presentation.features.update.UpdateViewModel(
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                envConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase>(),
                appUpdater = get<com.almefen.flow.core.domain.update.AppUpdater>(),
                errorReporter = get<ErrorReporter>(),
            )
        }
        // Gets the state reader and the shared PermissionOrchestrator single, but no
        // WarmSessionCoordinator reference and no writer, so it can observe warm-session state but
        // not write it through these arguments.
        viewModel<com.almefen.flow.core.presentation.features.warm.WarmSessionViewModel> {
            com.almefen.flow.core.presentation.features.warm.WarmSessionViewModel(
                eventDispatcher = get<EventDispatcher>(),
                stateReader = get<WarmSessionStateReader>(),
                permissionOrchestrator = get<PermissionOrchestrator>(),
                deeplinkLauncher = get<com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher>(),
            )
        }
        // Follows the pattern of most view models here: it takes both the shared ErrorReporter
        // single and a fresh ErrorHandlingFactory of its own, next to its feature use cases.
        viewModel<DictionaryViewModel> {
            DictionaryViewModel(
                getDictionaryEntriesUseCase = get<GetDictionaryEntriesUseCase>(),
                addDictionaryEntryUseCase = get<AddDictionaryEntryUseCase>(),
                deleteDictionaryEntryUseCase = get<DeleteDictionaryEntryUseCase>(),
                toggleDictionaryEntryUseCase = get<ToggleDictionaryEntryUseCase>(),
                updateDictionaryEntryUseCase = get<UpdateDictionaryEntryUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        viewModel<MeetingNotesViewModel> {
            MeetingNotesViewModel(
                getMeetingNotesUseCase = get<GetMeetingNotesUseCase>(),
                deleteMeetingNoteUseCase = get<DeleteMeetingNoteUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // A factory defined just before its only consumer in this block, so each
        // QuickNotesViewModel gets a new mapper.
        factory<QuickNotesMapper> { QuickNotesMapper() }
        // TranscriptionViewModel also takes AudioPlayerManager. Whether the two screens share a
        // player depends on how the definition that provides it is scoped.
        viewModel<QuickNotesViewModel> {
            QuickNotesViewModel(
                getNotesUseCase = get<GetNotesUseCase>(),
                audioPlayerManager = get<AudioPlayerManager>(),
                quickNotesMapper = get<QuickNotesMapper>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // The named qualifier must match the qualifier string of the providing definition exactly;
        // an unqualified get<OperationModeSwitcher>() would look for a different definition.
        // StandardTranscriptFlowHandler, TranscriptCoordinator and MeetingTranscriptFlowHandler
        // ask for the same TranscriptionModeSwitcher name. SavedStateHandle can be resolved
        // because this is a viewModel definition, which Koin gives the owner's saved state.
        viewModel<QuickNoteEditorViewModel> {
            QuickNoteEditorViewModel(
                transcriptCoordinator = get<TranscriptCoordinator>(),
                transcriptionEvents = get<TranscriptionEvents>(),
                transcriptionModeSwitcher = get<OperationModeSwitcher>(named("com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher")),
                saveQuickNoteUseCase = get<SaveQuickNoteUseCase>(),
                getNoteUseCase = get<GetNoteUseCase>(),
                deleteNoteUseCase = get<DeleteNoteUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                savedStateHandle = get<SavedStateHandle>(),
            )
        }
        // meetingTranscriptController resolves through the MeetingTranscriptController binding on
        // the MeetingTranscriptFlowHandler single. It is therefore the same object
        // TranscriptCoordinator receives as meetingTranscriptFlowHandler.
        viewModel<MeetingRecorderViewModel> {
            MeetingRecorderViewModel(
                transcriptCoordinator = get<TranscriptCoordinator>(),
                meetingTranscriptController = get<MeetingTranscriptController>(),
                checkMeetingRecordingLimitUseCase = get<CheckMeetingRecordingLimitUseCase>(),
                prepareMeetingSummaryInputUseCase = get<PrepareMeetingSummaryInputUseCase>(),
                summarizeMeetingUseCase = get<SummarizeMeetingUseCase>(),
                saveMeetingNoteUseCase = get<SaveMeetingNoteUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // Works with MeetingNotesRepository and AITextRepository directly, plus
        // DeleteMeetingNoteUseCase, which MeetingNotesViewModel also takes. Like
        // QuickNoteEditorViewModel, it gets the owner's SavedStateHandle.
        viewModel<MeetingNoteDetailViewModel> {
            MeetingNoteDetailViewModel(
                meetingNotesRepository = get<MeetingNotesRepository>(),
                deleteMeetingNoteUseCase = get<DeleteMeetingNoteUseCase>(),
                aiTextRepository = get<AITextRepository>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                savedStateHandle = get<SavedStateHandle>(),
            )
        }
        // BubbleVisibilityController, AppRuntimeManager and DictationFlowManager all request
        // AuthCoordinator by type, so one instance serves all three.
        single<AuthCoordinator>(createdAtStart = false) {
            AuthCoordinator(
                authEventHandler = get<AuthEventHandler>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }.bind(Loggeable::class)
        // Registered only under its concrete type, like the message, sync, theme and window
        // coordinators after it. AppRuntimeManager is the only definition here that asks for any
        // of these five.
        single<com.almefen.flow.core.presentation.features.root.coordinator.AnalyticsCoordinator>(createdAtStart = false) {
            com.almefen.flow.core.presentation.features.root.coordinator.AnalyticsCoordinator(
                analyticsEventBroker = get<com.almefen.flow.core.domain.analytics.AnalyticsEventBroker>(),
                crashReportingBroker = get<com.almefen.flow.core.domain.analytics.CrashReportingBroker>(),
                analyticsDispatcher = get<com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }
        single<com.almefen.flow.core.presentation.features.root.coordinator.MessageCoordinator>(createdAtStart = false) {
            com.almefen.flow.core.presentation.features.root.coordinator.MessageCoordinator(
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }
        // Takes GetAuthStatusUseCase, which RootViewModel also takes, and SyncUseCase, which
        // MainViewModel also takes directly.
        single<com.almefen.flow.core.presentation.features.root.coordinator.SyncCoordinator>(createdAtStart = false) {
            com.almefen.flow.core.presentation.features.root.coordinator.SyncCoordinator(
                syncUseCase = get<com.almefen.flow.core.domain.sync.SyncUseCase>(),
                getAuthStatusUseCase = get<com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }
        single<com.almefen.flow.core.presentation.features.root.coordinator.ThemeCoordinator>(createdAtStart = false) {
            com.almefen.flow.core.presentation.features.root.coordinator.ThemeCoordinator(
                getThemeUseCase = get<com.almefen.flow.core.domain.theme.GetThemeUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }
        single<com.almefen.flow.core.presentation.features.root.coordinator.WindowCoordinator>(createdAtStart = false) {
            com.almefen.flow.core.presentation.features.root.coordinator.WindowCoordinator(
                eventDispatcher = get<EventDispatcher>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }
        // A factory, so each LoginViewModel gets its own LoginTracker built on the analytics
        // dispatcher.
        factory<com.almefen.flow.core.presentation.features.login.LoginTracker> {
            com.almefen.flow.core.presentation.features.login.LoginTracker(
                analyticsDispatcher = get<com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher>(),
            )
        }
        // RootViewModel names DeeplinkManager fully qualified and MainViewModel uses the imported
        // name. Both refer to the same class, so both screens see this one instance.
        single<com.almefen.flow.core.presentation.navigation.DeeplinkManager>(createdAtStart = false) {
            com.almefen.flow.core.presentation.navigation.DeeplinkManager()
        }
        viewModel<com.almefen.flow.core.presentation.features.root.RootViewModel> {
            com.almefen.flow.core.presentation.features.root.RootViewModel(
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                getAuthStatusUseCase = get<com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                errorReporter = get<ErrorReporter>(),
                deeplinkManager = get<com.almefen.flow.core.presentation.navigation.DeeplinkManager>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                appDisplayLanguageApplier = get<com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier>(),
            )
        }
        // All sixteen constructor arguments are resolved when the view model is created. If any
        // lookup throws, the whole view model fails to build.
        viewModel<com.almefen.flow.core.presentation.features.login.LoginViewModel> {
            com.almefen.flow.core.presentation.features.login.LoginViewModel(
                loginWithProviderUseCase = get<com.almefen.flow.core.domain.auth.usecases.LoginWithProviderUseCase>(),
                loginByUrlUseCase = get<com.almefen.flow.core.domain.auth.usecases.LoginByUrlUseCase>(),
                logoutUseCase = get<com.almefen.flow.core.domain.auth.usecases.LogoutUseCase>(),
                postAuthSetupUseCase = get<com.almefen.flow.core.domain.auth.usecases.PostAuthSetupUseCase>(),
                hasUsedReferralCodeUseCase = get<com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase>(),
                signUpWithEmailUseCase = get<com.almefen.flow.core.domain.auth.usecases.SignUpWithEmailUseCase>(),
                signInWithEmailUseCase = get<com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase>(),
                verifyOTPUseCase = get<com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase>(),
                resendOTPUseCase = get<com.almefen.flow.core.domain.auth.usecases.ResendOTPUseCase>(),
                resetPasswordRequestUseCase = get<com.almefen.flow.core.domain.auth.usecases.ResetPasswordRequestUseCase>(),
                updatePasswordUseCase = get<com.almefen.flow.core.domain.auth.usecases.UpdatePasswordUseCase>(),
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                getEnvConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase>(),
                loginTracker = get<com.almefen.flow.core.presentation.features.login.LoginTracker>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // Requesting AppRuntimeManager first builds each coordinator it names, in the written
        // argument order, because Kotlin evaluates arguments left to right: AnalyticsCoordinator,
        // AuthCoordinator, SyncCoordinator, MessageCoordinator, ThemeCoordinator,
        // WindowCoordinator, then the rest. Singles that already exist are reused. Since these are
        // all singles, a constructor dependency that leads back to AppRuntimeManager would make
        // resolution recurse.
        single<com.almefen.flow.core.presentation.coordinator.AppRuntimeManager>(createdAtStart = false) {
            com.almefen.flow.core.presentation.coordinator.AppRuntimeManager(
                analyticsCoordinator = get<com.almefen.flow.core.presentation.features.root.coordinator.AnalyticsCoordinator>(),
                authCoordinator = get<AuthCoordinator>(),
                syncCoordinator = get<com.almefen.flow.core.presentation.features.root.coordinator.SyncCoordinator>(),
                messageCoordinator = get<com.almefen.flow.core.presentation.features.root.coordinator.MessageCoordinator>(),
                themeCoordinator = get<com.almefen.flow.core.presentation.features.root.coordinator.ThemeCoordinator>(),
                windowCoordinator = get<com.almefen.flow.core.presentation.features.root.coordinator.WindowCoordinator>(),
                errorReporter = get<ErrorReporter>(),
                uncaughtExceptionHandler = get<com.almefen.flow.core.presentation.coordinator.UncaughtExceptionHandler>(),
                contextProvider = get<CoroutineContextProvider>(),
                eventDispatcher = get<EventDispatcher>(),
                deeplinkLauncher = get<com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher>(),
                foregroundObserver = get<AppForegroundObserver>(),
            )
        }.bind(Loggeable::class)
        viewModel<ShortcutsViewModel> {
            ShortcutsViewModel(
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // Unlike most view models here, it takes no ErrorReporter or ErrorHandlingFactory, only
        // the personalization repository and the user id use case.
        viewModel<StyleViewModel> {
            StyleViewModel(
                personalizationRepository = get<PersonalizationRepository>(),
                getUserIdUseCase = get<GetUserIdUseCase>(),
            )
        }
        // Every consumer in this module asks for AppForegroundObserver, never the concrete class,
        // and gets this one instance. Those consumers are AppRuntimeManager,
        // TranscriptCoordinator, PermissionRecoveryViewModel, OnboardingSectionsManager and
        // MainViewModel.
        single<DefaultAppForegroundObserver>(createdAtStart = false) {
            DefaultAppForegroundObserver()
        }.bind(AppForegroundObserver::class)
        // This and AtMentionPasteHandler both wrap the ActiveInputHandler that
        // StandardTranscriptFlowHandler, MeetingTranscriptFlowHandler and TranscriptionViewModel
        // also receive.
        single<ActiveInputTranscriptionTextOutput>(createdAtStart = false) {
            ActiveInputTranscriptionTextOutput(activeInputHandler = get<ActiveInputHandler>())
        }.bind(TranscriptionTextOutput::class)
        // StandardTranscriptFlowHandler is its only consumer in this block.
        single<AtMentionPasteHandler>(createdAtStart = false) {
            AtMentionPasteHandler(activeInputHandler = get<ActiveInputHandler>())
        }.bind(Loggeable::class)
        // Reachable only under its concrete type. It is shared by BubbleVisibilityController,
        // WarmSessionViewModel, TranscriptCoordinator, DictationFlowManager,
        // PermissionRecoveryViewModel, OnboardingSectionsManager and SettingsViewModel.
        single<PermissionOrchestrator>(createdAtStart = false) {
            PermissionOrchestrator(checker = get<PermissionChecker>(), requester = get<PermissionRequester>())
        }
        // A factory, so SubscriptionViewModel and PlansAndBillingViewModel each receive a separate
        // tracker.
        factory<SubscriptionTracker> { SubscriptionTracker(analyticsDispatcher = get<AnalyticsEventDispatcher>()) }
        viewModel<SubscriptionViewModel> {
            SubscriptionViewModel(
                providerFactory = get<PaymentProviderFactory>(),
                getCurrentSubscriptionUseCase = get<GetCurrentSubscriptionUseCase>(),
                getUserIdUseCase = get<GetUserIdUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                errorReporter = get<ErrorReporter>(),
                subscriptionTracker = get<SubscriptionTracker>(),
                localizedPriceProvider = get<LocalizedPriceProvider>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // A factory whose only consumer here is AccountViewModel.
        factory<AccountTracker> { AccountTracker(analyticsDispatcher = get<AnalyticsEventDispatcher>()) }
        viewModel<AccountViewModel> {
            AccountViewModel(
                getUserUseCase = get<GetUserUseCase>(),
                logoutUseCase = get<LogoutUseCase>(),
                deleteAccountUseCase = get<DeleteAccountUseCase>(),
                accountTracker = get<AccountTracker>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        viewModel<ReferralViewModel> {
            ReferralViewModel(
                getUserIdUseCase = get<GetUserIdUseCase>(),
                getUserReferralCodeUseCase = get<GetUserReferralCodeUseCase>(),
                applyReferralCodeUseCase = get<ApplyReferralCodeUseCase>(),
                getReferralHistoryUseCase = get<GetReferralHistoryUseCase>(),
                hasUsedReferralCodeUseCase = get<HasUsedReferralCodeUseCase>(),
                recordSkipReferralUseCase = get<RecordSkipReferralUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }.bind(KoinComponent::class)
        // transcriptionEvents is the DefaultTranscriptionManager single reached through its
        // TranscriptionEvents binding. HomeViewModel, OnboardingViewModel and
        // QuickNoteEditorViewModel observe the same object.
        viewModel<PlansAndBillingViewModel> {
            PlansAndBillingViewModel(
                transcriptionEvents = get<TranscriptionEvents>(),
                getCurrentSubscriptionUseCase = get<GetCurrentSubscriptionUseCase>(),
                observeWordUsageUseCase = get<ObserveWordUsageUseCase>(),
                syncWordUsageUseCase = get<SyncWordUsageUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                errorReporter = get<ErrorReporter>(),
                subscriptionTracker = get<SubscriptionTracker>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // One instance serves both TranscriptionManager and TranscriptionEvents, so every observer
        // sees the events of the manager that records.
        single<DefaultTranscriptionManager>(createdAtStart = false) {
            // StandardTranscriptFlowHandler and TranscriptCoordinator receive this single through
            // its TranscriptionManager binding, as audioTranscriptionManager.
            DefaultTranscriptionManager(
                streamTranscriptionManager = get<StreamTranscriptionManager>(),
                enhanceTranscriptionUseCase = get<EnhanceTranscriptionUseCase>(),
                finalizeTranscriptionUseCase = get<FinalizeTranscriptionUseCase>(),
                coroutineContextProvider = get<CoroutineContextProvider>(),
            )
        }.binds(arrayOf(TranscriptionManager::class, TranscriptionEvents::class))
        // The other trackers in this module are factories, but this one is a single, so
        // StandardTranscriptFlowHandler and TranscriptCoordinator record through one shared
        // tracker.
        single<TranscriptTracker>(createdAtStart = false) {
            TranscriptTracker(analyticsDispatcher = get<AnalyticsEventDispatcher>())
        }
        // TranscriptCoordinator asks for the concrete StandardTranscriptFlowHandler, and a lookup
        // through the TranscriptFlowHandler binding resolves to this same single.
        single<StandardTranscriptFlowHandler>(createdAtStart = false) {
            StandardTranscriptFlowHandler(
                audioTranscriptionManager = get<TranscriptionManager>(),
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                atMentionPasteHandler = get<AtMentionPasteHandler>(),
                activeInputHandler = get<ActiveInputHandler>(),
                transcriptTracker = get<TranscriptTracker>(),
                errorReporter = get<ErrorReporter>(),
                eventDispatcher = get<EventDispatcher>(),
                transcriptionModeSwitcher = get<OperationModeSwitcher>(named("com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher")),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }.binds(arrayOf(TranscriptFlowHandler::class, Loggeable::class))
        // Building this resolves a large graph: RecordingTriggerManager (the
        // DefaultRecordingTriggerManager single), the TranscriptionManager binding, both flow
        // handlers, the shared tracker and foreground observer, and the quota, stats and
        // word-usage use cases. QuickNoteEditorViewModel, MeetingRecorderViewModel,
        // OnboardingViewModel and DictationFlowManager all get this same instance.
        single<TranscriptCoordinator>(createdAtStart = false) {
            TranscriptCoordinator(
                getTriggerHotkeysUseCase = get<GetTriggerHotkeysUseCase>(),
                recordingTriggerManager = get<RecordingTriggerManager>(),
                audioTranscriptionManager = get<TranscriptionManager>(),
                transcriptionModeSwitcher = get<OperationModeSwitcher>(named("com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher")),
                checkMonthlyQuotaUseCase = get<CheckMonthlyQuotaUseCase>(),
                updateTranscriptionStatsUseCase = get<UpdateTranscriptionStatsUseCase>(),
                updateWordUsageUseCase = get<UpdateWordUsageUseCase>(),
                recordingSoundPlayer = get<RecordingSoundPlayer>(),
                permissionOrchestrator = get<PermissionOrchestrator>(),
                transcriptTracker = get<TranscriptTracker>(),
                foregroundObserver = get<AppForegroundObserver>(),
                standardTranscriptFlowHandler = get<StandardTranscriptFlowHandler>(),
                meetingTranscriptFlowHandler = get<MeetingTranscriptFlowHandler>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }.bind(Loggeable::class)
        // bind adds MeetingTranscriptController, which is the type MeetingRecorderViewModel asks
        // for, while TranscriptCoordinator asks for the concrete class. Both get this single.
        single<MeetingTranscriptFlowHandler>(createdAtStart = false) {
            MeetingTranscriptFlowHandler(
                transcriptionModeSwitcher = get<OperationModeSwitcher>(named("com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher")),
                activeInputHandler = get<ActiveInputHandler>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }.bind(MeetingTranscriptController::class)
        // The widest definition here. Its first get can build TranscriptCoordinator with its whole
        // graph, plus AuthCoordinator, BubbleVisibilityController, WarmSessionCoordinator,
        // BubbleHotkeyLifecycleCoordinator and PermissionOrchestrator, each of which is reused
        // afterwards. BubbleOverlayCoordinator, the audio monitors, PlatformCapabilities and
        // WarmAmplitudeStore are looked up in the other loaded modules.
        single<com.almefen.flow.core.presentation.coordinator.DictationFlowManager>(createdAtStart = false) {
            com.almefen.flow.core.presentation.coordinator.DictationFlowManager(
                transcriptCoordinator = get<com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator>(),
                authCoordinator = get<AuthCoordinator>(),
                bubbleOverlayCoordinator = get<BubbleOverlayCoordinator>(),
                deeplinkLauncher = get<com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher>(),
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                audioDeviceMonitor = get<com.almefen.flow.core.data.audio.monitor.AudioDeviceMonitor>(),
                audioSessionInterruptionMonitor = get<com.almefen.flow.core.domain.audio.monitor.AudioSessionInterruptionMonitor>(),
                permissionOrchestrator = get<PermissionOrchestrator>(),
                checkpointStore = get<OnboardingCheckpointStore>(),
                platformCapabilities = get<com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities>(),
                lifecycleCoordinator = get<BubbleHotkeyLifecycleCoordinator>(),
                bubbleVisibilityController = get<BubbleVisibilityController>(),
                warmSessionCoordinator = get<WarmSessionCoordinator>(),
                warmAmplitudeStore = get<com.almefen.flow.core.presentation.coordinator.WarmAmplitudeStore>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }.bind(Loggeable::class)
        // params carries the values passed at the call site, for example through parametersOf.
        // params.get<PermissionRecoveryMode>() takes the passed value of that type and throws if
        // none was passed, so every caller must supply a mode.
        viewModel<com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryViewModel> { params ->
            com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryViewModel(
                permissionOrchestrator = get<PermissionOrchestrator>(),
                foregroundObserver = get<AppForegroundObserver>(),
                mode = params.get<com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryMode>(),
            )
        }
        // Uses the RecordingTriggerModeSwitcher qualifier, not the TranscriptionModeSwitcher
        // qualifier the transcript side uses, so it resolves a differently named switcher
        // definition. It is published as RecordingTriggerManager, which TranscriptCoordinator and
        // HotkeysViewModel both request, so they share one manager.
        single<DefaultRecordingTriggerManager>(createdAtStart = false) {
            DefaultRecordingTriggerManager(
                keyEventSourceFactory = get<KeyEventSourceFactory>(),
                operationModeSwitcher = get<OperationModeSwitcher>(named("com.almefen.flow.core.presentation.di.RecordingTriggerModeSwitcher")),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }.bind(RecordingTriggerManager::class)
        // A factory. OnboardingViewModel gets a tracker of its own and also a fresh
        // OnboardingSectionsManager holding another tracker, so one onboarding view model ends up
        // with two tracker objects.
        factory<com.almefen.flow.core.presentation.features.onboarding.OnboardingTracker> {
            com.almefen.flow.core.presentation.features.onboarding.OnboardingTracker(
                analyticsDispatcher = get<AnalyticsEventDispatcher>(),
            )
        }
        // getOrNull returns null instead of throwing when no loaded module provides
        // KeyboardSetupProofStore, so proofStore is optional and the constructor has to accept
        // null. Every other argument is required. Because this is a factory, each
        // OnboardingViewModel gets its own manager.
        factory<com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionsManager> {
            com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionsManager(
                platformCapabilities = get<com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities>(),
                getAvailableMicrophonesUseCase = get<com.almefen.flow.core.domain.audio.usecase.GetAvailableMicrophonesUseCase>(),
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                getUserConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase>(),
                updateUserConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase>(),
                getLanguagesUseCase = get<com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase>(),
                getTriggerHotkeysUseCase = get<com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase>(),
                keyNameResolver = get<com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver>(),
                eventDispatcher = get<EventDispatcher>(),
                errorReporter = get<ErrorReporter>(),
                onboardingTracker = get<com.almefen.flow.core.presentation.features.onboarding.OnboardingTracker>(),
                onboardingCheckpointStore = get<OnboardingCheckpointStore>(),
                proofStore = getOrNull<com.almefen.flow.core.presentation.platform.onboarding.KeyboardSetupProofStore>(),
                platformProvider = get<com.almefen.flow.core.domain.platform.PlatformProvider>(),
                permissionOrchestrator = get<PermissionOrchestrator>(),
                foregroundObserver = get<AppForegroundObserver>(),
                contextProvider = get<CoroutineContextProvider>(),
            )
        }.bind(Loggeable::class)
        // bubbleVisibility is the BubbleVisibilityController single seen through
        // BubbleVisibilityConsumer, and transcriptionEvents is the DefaultTranscriptionManager
        // single.
        viewModel<HomeViewModel> {
            HomeViewModel(
                transcriptionEvents = get<TranscriptionEvents>(),
                observeTranscriptionStatsUseCase = get<ObserveTranscriptionStatsUseCase>(),
                getTriggerHotkeysUseCase = get<GetTriggerHotkeysUseCase>(),
                errorReporter = get<ErrorReporter>(),
                keyNameResolver = get<KeyNameResolver>(),
                bubbleVisibility = get<BubbleVisibilityConsumer>(),
                deeplinkLauncher = get<DeeplinkLauncher>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // The parameter named clipboard is filled with the ActiveInputHandler, the same type that
        // the flow handlers and text outputs receive.
        viewModel<TranscriptionViewModel> {
            TranscriptionViewModel(
                getTranscriptionPagedUseCase = get<GetTranscriptionPagedUseCase>(),
                deleteTranscriptionUseCase = get<DeleteTranscriptionUseCase>(),
                canPlayAudioUseCase = get<CanPlayAudioUseCase>(),
                audioPlayerManager = get<AudioPlayerManager>(),
                clipboard = get<ActiveInputHandler>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // bind makes this definition also answer lookups of OnboardingSectionsCallbacks. The
        // OnboardingSectionsManager it receives is a new factory instance for each view model.
        viewModel<com.almefen.flow.core.presentation.features.onboarding.OnboardingViewModel> {
            com.almefen.flow.core.presentation.features.onboarding.OnboardingViewModel(
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                transcriptionEvents = get<TranscriptionEvents>(),
                hasUsedReferralCodeUseCase = get<HasUsedReferralCodeUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                transcriptCoordinator = get<com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator>(),
                onboardingTracker = get<com.almefen.flow.core.presentation.features.onboarding.OnboardingTracker>(),
                onboardingSectionsManager = get<com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionsManager>(),
                checkpointStore = get<OnboardingCheckpointStore>(),
                bubbleVisibility = get<BubbleVisibilityConsumer>(),
                platformCapabilities = get<com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }.bind(com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionsCallbacks::class)
        // Shares the DeeplinkManager single with RootViewModel. Of the view models here, it is the
        // only one that takes SyncUseCase directly; SyncCoordinator takes it as well.
        viewModel<MainViewModel> {
            MainViewModel(
                deeplinkManager = get<DeeplinkManager>(),
                foregroundObserver = get<AppForegroundObserver>(),
                observeUserSubscriptionUseCase = get<ObserveUserSubscriptionUseCase>(),
                getCurrentSubscriptionUseCase = get<GetCurrentSubscriptionUseCase>(),
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                syncWordUsageUseCase = get<SyncWordUsageUseCase>(),
                syncUseCase = get<SyncUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                hasSeenReleaseNotesUseCase = get<HasSeenReleaseNotesUseCase>(),
                hasAvailableCurrentReleaseNotesUseCase = get<HasAvailableCurrentReleaseNotesUseCase>(),
                platformProvider = get<PlatformProvider>(),
            )
        }
        // Combines user config, local config, theme, display language and restart handling. It
        // shares the BubbleVisibilityConsumer single with HomeViewModel and OnboardingViewModel,
        // and the PermissionOrchestrator single with the coordinators.
        viewModel<com.almefen.flow.core.presentation.features.setting.SettingsViewModel> {
            com.almefen.flow.core.presentation.features.setting.SettingsViewModel(
                getUserConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase>(),
                updateUserConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase>(),
                clearHistoryUseCase = get<com.almefen.flow.core.domain.auth.usecases.ClearHistoryUseCase>(),
                getEnvConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase>(),
                getThemeUseCase = get<com.almefen.flow.core.domain.theme.GetThemeUseCase>(),
                setThemeUseCase = get<com.almefen.flow.core.domain.theme.SaveThemeUseCase>(),
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                bubbleVisibility = get<BubbleVisibilityConsumer>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
                appDisplayLanguageApplier = get<com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier>(),
                appRestartHandler = get<com.almefen.flow.core.presentation.locale.AppRestartHandler>(),
                platformCapabilities = get<com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities>(),
                permissionOrchestrator = get<PermissionOrchestrator>(),
            )
        }
        // In this module, only this view model requests IsFeatureSupportedUseCase.
        viewModel<com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel> {
            com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel(
                getUserConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase>(),
                getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
                updateUserConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase>(),
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                isFeatureSupportedUseCase = get<com.almefen.flow.core.domain.sttprovider.usecase.IsFeatureSupportedUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
        // Receives the same RecordingTriggerManager single that TranscriptCoordinator uses, so
        // both act on one manager instance.
        viewModel<com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysViewModel> {
            com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysViewModel(
                recordingTriggerManager = get<RecordingTriggerManager>(),
                getTriggerHotkeysUseCase = get<GetTriggerHotkeysUseCase>(),
                saveTriggerHotkeysUseCase = get<com.almefen.flow.core.domain.settings.SaveTriggerHotkeysUseCase>(),
                validateTriggerHotkeysUseCase = get<com.almefen.flow.core.domain.settings.ValidateTriggerHotkeysUseCase>(),
                keyNameResolver = get<com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }.bind(Loggeable::class)
        // The constructor parameter is spelled getLanguageUseCases. It receives the same
        // GetLanguagesUseCase type as OnboardingSectionsManager.
        viewModel<com.almefen.flow.core.presentation.features.setting.language.LanguageViewModel> {
            com.almefen.flow.core.presentation.features.setting.language.LanguageViewModel(
                getLanguageUseCases = get<com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase>(),
                getUserConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase>(),
                updateUserConfigUseCase = get<com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }.bind(Loggeable::class)
        // Adds no secondary binding, unlike the hotkeys and language view models just above, which
        // also bind Loggeable.
        viewModel<com.almefen.flow.core.presentation.features.setting.microphone.MicrophoneViewModel> {
            com.almefen.flow.core.presentation.features.setting.microphone.MicrophoneViewModel(
                getSelectedMicrophoneUseCase = get<com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase>(),
                getAvailableMicrophonesUseCase = get<com.almefen.flow.core.domain.audio.usecase.GetAvailableMicrophonesUseCase>(),
                updateLocalConfigUseCase = get<UpdateLocalConfigUseCase>(),
                eventDispatcher = get<EventDispatcher>(),
                errorReporter = get<ErrorReporter>(),
                errorHandlingFactory = get<ErrorHandlingFactory>(),
            )
        }
    }

/**
 * Exposes the module on AppModule instances. Because the property it returns is rebuilt on each
 * read, two reads give two distinct Module objects, so keep the result when one instance has to be
 * loaded or compared.
 */
public val AppModule.module: Module
    get() = com_almefen_flow_core_presentation_di_AppModule
