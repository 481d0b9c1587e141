/*
 * Wires the domain layer's use cases, brokers and sync machinery into Koin so that each one can be
 * resolved with its repositories and other use cases supplied. DomainModule.module is the entry
 * point. It includes the audio domain module, the lambda registrations in defineDomainModule and
 * the property-built module for release notes, hotkeys, speech-to-text providers, subscription,
 * sync and theme, and it adds the definitions that point at the named provider functions. Every
 * definition resolves its constructor arguments from the scope only when an instance is requested,
 * so the order of definitions does not matter. Every type passed to get must still be defined in
 * some loaded module, or that request fails at runtime. Singles keep one instance per Koin
 * container, while factories build a new instance on each request, so a single keeps the
 * factory-made dependencies it received when it was first built.
 */
package org.koin.ksp.generated

import com.almefen.flow.core.domain.analytics.AnalyticsEventBroker
import com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher
import com.almefen.flow.core.domain.analytics.AnalyticsTracker
import com.almefen.flow.core.domain.analytics.CrashReportingBroker
import com.almefen.flow.core.domain.analytics.CrashTracker
import com.almefen.flow.core.domain.audio.di.AudioDomainModule
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.auth.providers.AuthProviderResolver
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.auth.usecases.ClearHistoryUseCase
import com.almefen.flow.core.domain.auth.usecases.DeleteAccountUseCase
import com.almefen.flow.core.domain.auth.usecases.EnsureUserExistsUseCase
import com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.auth.usecases.LoginByUrlUseCase
import com.almefen.flow.core.domain.auth.usecases.LoginWithProviderUseCase
import com.almefen.flow.core.domain.auth.usecases.LogoutUseCase
import com.almefen.flow.core.domain.auth.usecases.PostAuthSetupUseCase
import com.almefen.flow.core.domain.auth.usecases.ResendOTPUseCase
import com.almefen.flow.core.domain.auth.usecases.ResetPasswordRequestUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.SignUpWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.SyncUserUseCase
import com.almefen.flow.core.domain.auth.usecases.UpdatePasswordUseCase
import com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.coroutines.DefaultCoroutineContextProvider
import com.almefen.flow.core.domain.di.DomainModule
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.dictionary.usecases.AddDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.DeleteDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryEntriesUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryReplacementsUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetEnabledDictionaryTermsUseCase
import com.almefen.flow.core.domain.dictionary.usecases.SyncDictionaryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.ToggleDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.UpdateDictionaryEntryUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.meeting.usecases.CheckMeetingRecordingLimitUseCase
import com.almefen.flow.core.domain.meeting.usecases.CombineMeetingTranscriptionUseCase
import com.almefen.flow.core.domain.meeting.usecases.DeleteMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.GetMeetingNotesUseCase
import com.almefen.flow.core.domain.meeting.usecases.PrepareMeetingSummaryInputUseCase
import com.almefen.flow.core.domain.meeting.usecases.SaveMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.SummarizeMeetingUseCase
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.notes.usecases.DeleteNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNotesUseCase
import com.almefen.flow.core.domain.notes.usecases.SaveQuickNoteUseCase
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.personalization.usecase.GetUserContextUseCase
import com.almefen.flow.core.domain.personalization.usecase.LearnFromOutputUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.referral.usecases.ApplyReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.EnsureUserHasReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.GetReferralHistoryUseCase
import com.almefen.flow.core.domain.referral.usecases.GetUserReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.RecordSkipReferralUseCase
import com.almefen.flow.core.domain.referral.usecases.ValidateReferralCodeUseCase
import com.almefen.flow.core.domain.releasenotes.repository.ReleaseNotesRepository
import com.almefen.flow.core.domain.releasenotes.usecase.GetCurrentReleaseNotesUseCase
import com.almefen.flow.core.domain.releasenotes.usecase.HasAvailableCurrentReleaseNotesUseCase
import com.almefen.flow.core.domain.releasenotes.usecase.HasSeenReleaseNotesUseCase
import com.almefen.flow.core.domain.releasenotes.usecase.MarkReleaseNotesSeenUseCase
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.domain.settings.SaveTriggerHotkeysUseCase
import com.almefen.flow.core.domain.settings.TriggerKeyProvider
import com.almefen.flow.core.domain.settings.ValidateTriggerHotkeysUseCase
import com.almefen.flow.core.domain.sttprovider.repository.SttProviderRepository
import com.almefen.flow.core.domain.sttprovider.usecase.IsFeatureSupportedUseCase
import com.almefen.flow.core.domain.sttprovider.usecase.ResolveProviderUseCase
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import com.almefen.flow.core.domain.subscription.usecase.GetCurrentSubscriptionUseCase
import com.almefen.flow.core.domain.subscription.usecase.ObserveUserSubscriptionUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.theme.GetThemeUseCase
import com.almefen.flow.core.domain.theme.SaveThemeUseCase
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each call builds a new Module object holding the same definitions, so getModule and the includes
 * in DomainModule.module each get their own copy.
 */
public fun getCom_voice_flow_core_domain_di_DomainModule(): Module = module   {
    // Hands over the module being built as this, so the registrations below can be written as
    // calls on a plain Module parameter.
    defineDomainModule(this)
}

/**
 * Returns only the definitions from defineDomainModule (analytics and crash brokers plus the first
 * group of auth use cases), not the provider-based definitions or the included modules;
 * DomainModule.module gives the full set.
 */
public fun DomainModule.getModule(): Module = getCom_voice_flow_core_domain_di_DomainModule()

// Registers the domain layer's singletons and use case factories.
private fun defineDomainModule(module: Module) {
    // A single, so the broker is built once on first request and keeps the GetUserIdUseCase
    // instance it got then for its whole life, although that use case is a factory below.
    module.single<AnalyticsEventBroker>() { parameterHolder -> val guiuc:GetUserIdUseCase = get()
        // getAll collects every definition bound to AnalyticsTracker in the loaded modules at the
        // moment the broker is first built; with none registered the list is empty rather than an
        // error.
        val all_1:List<AnalyticsTracker> = getAll()
        // Resolves to the DefaultCoroutineContextProvider single through its
        // bind(CoroutineContextProvider::class) in DomainModule.module; without that bind this
        // lookup has no definition.
        AnalyticsEventBroker(guiuc,all_1,get<CoroutineContextProvider>())
    }
    // Takes no dependencies; everyone asking for AnalyticsEventDispatcher shares this one
    // instance.
    module.single<AnalyticsEventDispatcher>() { parameterHolder -> AnalyticsEventDispatcher() }
    // Built like the analytics broker, but with a single CrashTracker rather than a list, so a
    // CrashTracker definition must be present in a loaded module.
    module.single<CrashReportingBroker>() { parameterHolder -> val guiuc:GetUserIdUseCase = get<GetUserIdUseCase>()
        val tracker:CrashTracker = get<CrashTracker>()
        CrashReportingBroker(guiuc,tracker,get<CoroutineContextProvider>())
    }
    // Depends on UserRepository only, not on AuthRepository; each request gets a new instance.
    module.factory<ClearHistoryUseCase>() { parameterHolder -> ClearHistoryUseCase(repository = get<UserRepository>())
    }
    // Besides AuthRepository it takes the EventDispatcher, which is resolved from outside this
    // module.
    module.factory<DeleteAccountUseCase>() { parameterHolder ->
        val repository:AuthRepository = get()
        DeleteAccountUseCase(repository = repository,eventDispatcher = get<EventDispatcher>())
    }
    // Needs both the auth and the user repository, and PostAuthSetupUseCase in turn depends on it.
    module.factory<EnsureUserExistsUseCase>() { parameterHolder -> val repository:AuthRepository =
        get()
        EnsureUserExistsUseCase(repository = repository,userRepository = get<UserRepository>())
    }
    // A thin factory over AuthRepository; a new instance on every request.
    module.factory<GetAuthStatusUseCase>() { parameterHolder -> GetAuthStatusUseCase(repository =
            get<AuthRepository>())
    }
    // Many definitions here depend on this one (the brokers, config, dictionary, meeting, notes,
    // referral and subscription use cases), and since it is a factory each of them receives its
    // own instance.
    module.factory<GetUserIdUseCase>() { parameterHolder -> GetUserIdUseCase(authRepository =
            get<AuthRepository>())
    }
    // Also reused by the config, meeting-limit and note-saving use cases, each getting a fresh
    // instance.
    module.factory<GetUserUseCase>() { parameterHolder -> val repository:AuthRepository = get()
        GetUserUseCase(repository = repository,userRepository = get<UserRepository>())
    }
    // Only AuthRepository is needed.
    module.factory<LoginByUrlUseCase>() { parameterHolder -> LoginByUrlUseCase(repository =
            get<AuthRepository>())
    }
    // AuthProviderResolver is not defined in this module and must come from another loaded one.
    module.factory<LoginWithProviderUseCase>() { parameterHolder -> val repository:AuthRepository =
            get()
        LoginWithProviderUseCase(repository = repository,providerResolver = get<AuthProviderResolver>())
    }
    // Gets the dispatcher and the auth repository, passed to the constructor by name.
    module.factory<LogoutUseCase>() { parameterHolder -> val dispatcher:EventDispatcher = get()
        LogoutUseCase(eventDispatcher = dispatcher,authRepository = get<AuthRepository>())
    }
    // Resolving this pulls in definitions from all three parts: EnsureUserExistsUseCase from this
    // function, EnsureUserHasReferralCodeUseCase from a provider function and SyncUseCase from the
    // property module, so they must be loaded together as DomainModule.module does.
    module.factory<PostAuthSetupUseCase>() { parameterHolder -> val eueuc:EnsureUserExistsUseCase =
            get(EnsureUserExistsUseCase::class)
        // The KClass form of get resolves the same definition as the reified
        // get<EnsureUserHasReferralCodeUseCase>().
        val euhrcuc:EnsureUserHasReferralCodeUseCase = get(EnsureUserHasReferralCodeUseCase::class)
        // SyncUseCase is a single, so every PostAuthSetupUseCase instance shares the same one.
        val suc:SyncUseCase = get(SyncUseCase::class)
        // The first three arguments are bound by position, so this call must follow the
        // constructor's parameter order; only eventDispatcher is named.
        PostAuthSetupUseCase(eueuc,euhrcuc,suc,eventDispatcher = get<EventDispatcher>())
    }
    // Only AuthRepository is needed.
    module.factory<ResendOTPUseCase>() { parameterHolder -> ResendOTPUseCase(authRepository =
            get<AuthRepository>())
    }
    // Only AuthRepository is needed; a new instance per request.
    module.factory<ResetPasswordRequestUseCase>() { parameterHolder ->
            ResetPasswordRequestUseCase(authRepository = get<AuthRepository>())
    }
    // Same shape as the sign-up factory below: one AuthRepository argument.
    module.factory<SignInWithEmailUseCase>() { parameterHolder -> SignInWithEmailUseCase(authRepository =
            get<AuthRepository>())
    }
    // Only AuthRepository is needed.
    module.factory<SignUpWithEmailUseCase>() { parameterHolder -> SignUpWithEmailUseCase(authRepository =
            get<AuthRepository>())
    }
}

/**
 * Provider functions take (Scope, ParametersHolder) so that a reference such as
 * ::provideSyncUserUseCase fits Koin's definition type Scope.(ParametersHolder) -> T; the scope is
 * used to resolve each argument.
 */
private fun provideSyncUserUseCase(it: Scope, _ph: ParametersHolder): SyncUserUseCase =
  com.almefen.flow.core.domain.auth.usecases.SyncUserUseCase(
    authRepository = it.get<com.almefen.flow.core.domain.auth.repositories.AuthRepository>(),
    userRepository = it.get<com.almefen.flow.core.domain.auth.repositories.UserRepository>(),
  )

/**
 * Resolves only AuthRepository from the scope.
 */
private fun provideUpdatePasswordUseCase(it: Scope, _ph: ParametersHolder): UpdatePasswordUseCase =
  com.almefen.flow.core.domain.auth.usecases.UpdatePasswordUseCase(
    authRepository = it.get<com.almefen.flow.core.domain.auth.repositories.AuthRepository>(),
  )

/**
 * Resolves only AuthRepository from the scope.
 */
private fun provideVerifyOTPUseCase(it: Scope, _ph: ParametersHolder): VerifyOTPUseCase =
  com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase(
    authRepository = it.get<com.almefen.flow.core.domain.auth.repositories.AuthRepository>(),
  )

/**
 * The four release-notes use cases in the property module depend on this one.
 */
private fun provideGetEnvConfigUseCase(it: Scope, _ph: ParametersHolder): GetEnvConfigUseCase =
  com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase(
    configRepository = it.get<com.almefen.flow.core.domain.config.repository.ConfigRepository>(),
  )

/**
 * Needs GetUserIdUseCase as well as ConfigRepository, so resolving it also requires
 * AuthRepository.
 */
private fun provideGetLocalConfigUseCase(it: Scope, _ph: ParametersHolder): GetLocalConfigUseCase =
  com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase(
    configRepository = it.get<com.almefen.flow.core.domain.config.repository.ConfigRepository>(),
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
  )

/**
 * Resolving it also builds a GetUserUseCase, which needs both the auth and the user repository,
 * plus the LanguageRepository.
 */
private fun provideGetUserConfigUseCase(it: Scope, _ph: ParametersHolder): GetUserConfigUseCase =
  com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase(
    getUserUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserUseCase>(),
    languageRepository = it.get<com.almefen.flow.core.domain.language.repository.LanguageRepository>(),
  )

/**
 * The dependency chain reaches GetLocalConfigUseCase, which in turn reaches GetUserIdUseCase, so
 * ConfigRepository, AuthRepository and EventDispatcher must all be defined.
 */
private fun provideUpdateLocalConfigUseCase(it: Scope, _ph: ParametersHolder):
    UpdateLocalConfigUseCase =
  com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase(
    configRepository = it.get<com.almefen.flow.core.domain.config.repository.ConfigRepository>(),
    getLocalConfigUseCase = it.get<com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase>(),
    eventDispatcher = it.get<com.almefen.flow.core.domain.events.EventDispatcher>(),
  )

/**
 * Takes four dependencies; GetUserConfigUseCase and GetUserUseCase are both factories, so each of
 * them gets its own GetUserUseCase instance.
 */
private fun provideUpdateUserConfigUseCase(it: Scope, _ph: ParametersHolder):
    UpdateUserConfigUseCase =
  com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase(
    getUserConfigUseCase = it.get<com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase>(),
    getUserUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserUseCase>(),
    userRepository = it.get<com.almefen.flow.core.domain.auth.repositories.UserRepository>(),
    eventDispatcher = it.get<com.almefen.flow.core.domain.events.EventDispatcher>(),
  )

/**
 * Called once, by the single in DomainModule.module; that definition's bind lets it answer
 * requests for CoroutineContextProvider too.
 */
private fun provideDefaultCoroutineContextProvider(it: Scope, _ph: ParametersHolder):
    DefaultCoroutineContextProvider =
  com.almefen.flow.core.domain.coroutines.DefaultCoroutineContextProvider()

/**
 * Adding an entry needs the user id as well as the repository.
 */
private fun provideAddDictionaryEntryUseCase(it: Scope, _ph: ParametersHolder):
    AddDictionaryEntryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.AddDictionaryEntryUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

/**
 * Takes only the repository, unlike add, get and sync, which also take GetUserIdUseCase.
 */
private fun provideDeleteDictionaryEntryUseCase(it: Scope, _ph: ParametersHolder):
    DeleteDictionaryEntryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.DeleteDictionaryEntryUseCase(
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

/**
 * Needs GetUserIdUseCase and DictionaryRepository.
 */
private fun provideGetDictionaryEntriesUseCase(it: Scope, _ph: ParametersHolder):
    GetDictionaryEntriesUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryEntriesUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

/**
 * Same two dependencies as the entries lookup.
 */
private fun provideGetDictionaryReplacementsUseCase(it: Scope, _ph: ParametersHolder):
    GetDictionaryReplacementsUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryReplacementsUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

/**
 * Same two dependencies as the entries lookup.
 */
private fun provideGetEnabledDictionaryTermsUseCase(it: Scope, _ph: ParametersHolder):
    GetEnabledDictionaryTermsUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.GetEnabledDictionaryTermsUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

/**
 * Its definition is also bound to Synchronizable, which is how SyncUseCase's
 * getAll<Synchronizable>() finds it.
 */
private fun provideSyncDictionaryUseCase(it: Scope, _ph: ParametersHolder): SyncDictionaryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.SyncDictionaryUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

/**
 * Takes only the repository.
 */
private fun provideToggleDictionaryEntryUseCase(it: Scope, _ph: ParametersHolder):
    ToggleDictionaryEntryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.ToggleDictionaryEntryUseCase(
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

/**
 * Takes only the repository.
 */
private fun provideUpdateDictionaryEntryUseCase(it: Scope, _ph: ParametersHolder):
    UpdateDictionaryEntryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.UpdateDictionaryEntryUseCase(
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

// Factory definitions for the language, meeting, notes, personalization and referral use cases.
private fun getLanguagesUseCase(scope: Scope, it: ParametersHolder): GetLanguagesUseCase =
    GetLanguagesUseCase(scope.get<LanguageRepository>(), scope.get<SttProviderRepository>())

/**
 * Takes the arguments by position: subscription repository, meeting notes repository, then
 * GetUserUseCase.
 */
private fun checkMeetingRecordingLimitUseCase(scope: Scope, it: ParametersHolder):
    CheckMeetingRecordingLimitUseCase = CheckMeetingRecordingLimitUseCase(
    scope.get<SubscriptionRepository>(),
    scope.get<MeetingNotesRepository>(),
    scope.get<GetUserUseCase>()
)

/**
 * Takes no dependencies, so resolving it never fails for lack of a definition.
 */
private fun combineMeetingTranscriptionUseCase(scope: Scope, it: ParametersHolder):
    CombineMeetingTranscriptionUseCase = CombineMeetingTranscriptionUseCase()

/**
 * Needs only MeetingNotesRepository.
 */
private fun deleteMeetingNoteUseCase(scope: Scope, it: ParametersHolder):
    DeleteMeetingNoteUseCase = DeleteMeetingNoteUseCase(scope.get<MeetingNotesRepository>())

/**
 * Takes the user id use case and the meeting notes repository, in that order.
 */
private fun getMeetingNotesUseCase(scope: Scope, it: ParametersHolder): GetMeetingNotesUseCase =
    GetMeetingNotesUseCase(scope.get<GetUserIdUseCase>(), scope.get<MeetingNotesRepository>())

/**
 * Takes no dependencies.
 */
private fun prepareMeetingSummaryInputUseCase(scope: Scope, it: ParametersHolder):
    PrepareMeetingSummaryInputUseCase = PrepareMeetingSummaryInputUseCase()

/**
 * The repository comes first, then GetUserUseCase.
 */
private fun saveMeetingNoteUseCase(scope: Scope, it: ParametersHolder): SaveMeetingNoteUseCase =
    SaveMeetingNoteUseCase(scope.get<MeetingNotesRepository>(), scope.get<GetUserUseCase>())

/**
 * AITextRepository comes from the audio package and needs its definition in a loaded module.
 */
private fun summarizeMeetingUseCase(scope: Scope, it: ParametersHolder): SummarizeMeetingUseCase
    = SummarizeMeetingUseCase(scope.get<AITextRepository>())

/**
 * Needs only NotesRepository.
 */
private fun deleteNoteUseCase(scope: Scope, it: ParametersHolder): DeleteNoteUseCase =
    DeleteNoteUseCase(scope.get<NotesRepository>())

/**
 * Needs only NotesRepository.
 */
private fun getNoteUseCase(scope: Scope, it: ParametersHolder): GetNoteUseCase =
    GetNoteUseCase(scope.get<NotesRepository>())

/**
 * Same argument order as the meeting notes lookup: the user id use case, then the repository.
 */
private fun getNotesUseCase(scope: Scope, it: ParametersHolder): GetNotesUseCase =
    GetNotesUseCase(scope.get<GetUserIdUseCase>(), scope.get<NotesRepository>())

/**
 * The repository comes first, then GetUserUseCase, the same order as the meeting note save.
 */
private fun saveQuickNoteUseCase(scope: Scope, it: ParametersHolder): SaveQuickNoteUseCase =
    SaveQuickNoteUseCase(scope.get<NotesRepository>(), scope.get<GetUserUseCase>())

/**
 * Needs only PersonalizationRepository.
 */
private fun getUserContextUseCase(scope: Scope, it: ParametersHolder): GetUserContextUseCase =
    GetUserContextUseCase(scope.get<PersonalizationRepository>())

/**
 * Shares PersonalizationRepository with GetUserContextUseCase but gets its own instance of the use
 * case.
 */
private fun learnFromOutputUseCase(scope: Scope, it: ParametersHolder): LearnFromOutputUseCase =
    LearnFromOutputUseCase(scope.get<PersonalizationRepository>())

/**
 * Needs only ReferralRepository.
 */
private fun applyReferralCodeUseCase(scope: Scope, it: ParametersHolder):
    ApplyReferralCodeUseCase = ApplyReferralCodeUseCase(scope.get<ReferralRepository>())

/**
 * PostAuthSetupUseCase depends on this one; it needs the user id, the auth repository and the
 * referral repository, in that order.
 */
private fun ensureUserHasReferralCodeUseCase(scope: Scope, it: ParametersHolder):
    EnsureUserHasReferralCodeUseCase = EnsureUserHasReferralCodeUseCase(
    scope.get<GetUserIdUseCase>(),
    scope.get<AuthRepository>(),
    scope.get<ReferralRepository>()
)

/**
 * Needs only ReferralRepository.
 */
private fun getReferralHistoryUseCase(scope: Scope, it: ParametersHolder):
    GetReferralHistoryUseCase = GetReferralHistoryUseCase(scope.get<ReferralRepository>())

/**
 * Needs only ReferralRepository.
 */
private fun getUserReferralCodeUseCase(scope: Scope, it: ParametersHolder):
    GetUserReferralCodeUseCase = GetUserReferralCodeUseCase(scope.get<ReferralRepository>())

/**
 * The user id use case comes first, then the repository.
 */
private fun hasUsedReferralCodeUseCase(scope: Scope, it: ParametersHolder):
    HasUsedReferralCodeUseCase = HasUsedReferralCodeUseCase(
    scope.get<GetUserIdUseCase>(),
    scope.get<ReferralRepository>()
)

// Generated Koin module for the domain layer. It holds the factory and single definitions
// that build the referral, release notes, trigger hotkey, speech-to-text provider,
// subscription, sync and theme use cases, resolving their dependencies from the scope.
public val com_almefen_flow_core_domain_di_DomainModule: Module get() = module {
    // The enclosing getter builds a new Module each time the property is read, and the get calls
    // inside each definition run only when that definition's instance is requested.
    factory<RecordSkipReferralUseCase>() { _ ->
        RecordSkipReferralUseCase(get<ReferralRepository>())
    }
    // Needs only ReferralRepository, like the skip recorder above.
    factory<ValidateReferralCodeUseCase>() { _ ->
        ValidateReferralCodeUseCase(get<ReferralRepository>())
    }
    // Combines the release notes repository with the platform and the environment config, passed
    // by position.
    factory<GetCurrentReleaseNotesUseCase>() { _ ->
        GetCurrentReleaseNotesUseCase(
            get<ReleaseNotesRepository>(),
            get<PlatformProvider>(),
            get<GetEnvConfigUseCase>()
        )
    }
    // Builds on a fresh GetCurrentReleaseNotesUseCase on every request, which in turn needs the
    // repository and PlatformProvider as well.
    factory<HasAvailableCurrentReleaseNotesUseCase>() { _ ->
        HasAvailableCurrentReleaseNotesUseCase(
            get<GetCurrentReleaseNotesUseCase>(),
            get<GetEnvConfigUseCase>()
        )
    }
    // Reads local config rather than the repository directly, so it also needs ConfigRepository
    // and the user id chain.
    factory<HasSeenReleaseNotesUseCase>() { _ ->
        HasSeenReleaseNotesUseCase(
            get<GetLocalConfigUseCase>(),
            get<PlatformProvider>(),
            get<GetEnvConfigUseCase>()
        )
    }
    // Takes both the local-config reader and the updater; the updater in turn needs
    // EventDispatcher, so marking notes seen needs more definitions than checking them.
    factory<MarkReleaseNotesSeenUseCase>() { _ ->
        MarkReleaseNotesSeenUseCase(
            get<GetLocalConfigUseCase>(),
            get<UpdateLocalConfigUseCase>(),
            get<PlatformProvider>(),
            get<GetEnvConfigUseCase>()
        )
    }
    // Reads hotkeys from local config, together with the platform.
    factory<GetTriggerHotkeysUseCase>() { _ ->
        GetTriggerHotkeysUseCase(get<GetLocalConfigUseCase>(), get<PlatformProvider>())
    }
    // Writes through ConfigRepository and reads through GetLocalConfigUseCase.
    factory<SaveTriggerHotkeysUseCase>() { _ ->
        SaveTriggerHotkeysUseCase(get<ConfigRepository>(), get<GetLocalConfigUseCase>())
    }
    // TriggerKeyProvider is its only dependency and is not defined in this module.
    factory<ValidateTriggerHotkeysUseCase>() { _ ->
        ValidateTriggerHotkeysUseCase(get<TriggerKeyProvider>())
    }
    // Shares SttProviderRepository with the resolver below; each is a separate factory.
    factory<IsFeatureSupportedUseCase>() { _ ->
        IsFeatureSupportedUseCase(get<SttProviderRepository>())
    }
    // Needs only SttProviderRepository.
    factory<ResolveProviderUseCase>() { _ ->
        ResolveProviderUseCase(get<SttProviderRepository>())
    }
    // The subscription repository comes first, then the user id use case; the observe variant
    // below has the same shape.
    factory<GetCurrentSubscriptionUseCase>() { _ ->
        GetCurrentSubscriptionUseCase(get<SubscriptionRepository>(), get<GetUserIdUseCase>())
    }
    // Same two dependencies, in the same order, as the current-subscription lookup.
    factory<ObserveUserSubscriptionUseCase>() { _ ->
        ObserveUserSubscriptionUseCase(get<SubscriptionRepository>(), get<GetUserIdUseCase>())
    }
    // Sync runs over every registered Synchronizable, so it collects them all.
    single<SyncUseCase>() { _ ->
        SyncUseCase(get<AuthRepository>(), getAll<Synchronizable>())
    }
    // Reads the theme through local config only.
    factory<GetThemeUseCase>() { _ ->
        GetThemeUseCase(get<GetLocalConfigUseCase>())
    }
    // Same shape as SaveTriggerHotkeysUseCase: ConfigRepository plus the local-config reader.
    factory<SaveThemeUseCase>() { _ ->
        SaveThemeUseCase(get<ConfigRepository>(), get<GetLocalConfigUseCase>())
    }
}

/**
 * DomainModule().module: the definitions above in one module (the old-style registrations, the
 * providers, the newer module) with the audio domain module that the scan of the domain packages
 * covers. (Its getter's JVM name differs from getModule() above, which returns the old-style part.)
 */
public val DomainModule.module: Module @JvmName("getDomainModule") get() = module {
    // Loading this module also loads the included ones. AudioDomainModule() and both domain
    // builders are called on each read of this property, so each read yields new Module objects.
    includes(
        AudioDomainModule().module,
        getCom_voice_flow_core_domain_di_DomainModule(),
        com_almefen_flow_core_domain_di_DomainModule,
    )
    // The definition = ::provide… references call the provider functions above with the resolving
    // scope and the parameters.
    factory<SyncUserUseCase>(definition = ::provideSyncUserUseCase)
    factory<UpdatePasswordUseCase>(definition = ::provideUpdatePasswordUseCase)
    factory<VerifyOTPUseCase>(definition = ::provideVerifyOTPUseCase)
    // The release-notes, hotkey and theme factories in the included property module depend on this
    // one and on GetLocalConfigUseCase below.
    factory<GetEnvConfigUseCase>(definition = ::provideGetEnvConfigUseCase)
    factory<GetLocalConfigUseCase>(definition = ::provideGetLocalConfigUseCase)
    factory<GetUserConfigUseCase>(definition = ::provideGetUserConfigUseCase)
    // MarkReleaseNotesSeenUseCase depends on this definition.
    factory<UpdateLocalConfigUseCase>(definition = ::provideUpdateLocalConfigUseCase)
    factory<UpdateUserConfigUseCase>(definition = ::provideUpdateUserConfigUseCase)
    // One provider of dispatchers for the whole program.
    single<DefaultCoroutineContextProvider>(definition = ::provideDefaultCoroutineContextProvider).bind(CoroutineContextProvider::class)
    // The dictionary factories follow; only the sync one is also bound to Synchronizable.
    factory<AddDictionaryEntryUseCase>(definition = ::provideAddDictionaryEntryUseCase)
    factory<DeleteDictionaryEntryUseCase>(definition = ::provideDeleteDictionaryEntryUseCase)
    factory<GetDictionaryEntriesUseCase>(definition = ::provideGetDictionaryEntriesUseCase)
    factory<GetDictionaryReplacementsUseCase>(definition = ::provideGetDictionaryReplacementsUseCase)
    factory<GetEnabledDictionaryTermsUseCase>(definition = ::provideGetEnabledDictionaryTermsUseCase)
    // Also a Synchronizable (its @Factory binds it), so SyncUseCase runs it.
    factory<SyncDictionaryUseCase>(definition = ::provideSyncDictionaryUseCase).bind(Synchronizable::class)
    // Not bound to Synchronizable, so SyncUseCase does not reach it.
    factory<ToggleDictionaryEntryUseCase>(definition = ::provideToggleDictionaryEntryUseCase)
    factory<UpdateDictionaryEntryUseCase>(definition = ::provideUpdateDictionaryEntryUseCase)
    // Needs the language and speech-to-text provider repositories, which come from other modules.
    factory<GetLanguagesUseCase>(definition = ::getLanguagesUseCase)
    // The meeting factories that follow map one to one to the functions above.
    factory<CheckMeetingRecordingLimitUseCase>(definition = ::checkMeetingRecordingLimitUseCase)
    factory<CombineMeetingTranscriptionUseCase>(definition = ::combineMeetingTranscriptionUseCase)
    factory<DeleteMeetingNoteUseCase>(definition = ::deleteMeetingNoteUseCase)
    factory<GetMeetingNotesUseCase>(definition = ::getMeetingNotesUseCase)
    factory<PrepareMeetingSummaryInputUseCase>(definition = ::prepareMeetingSummaryInputUseCase)
    factory<SaveMeetingNoteUseCase>(definition = ::saveMeetingNoteUseCase)
    factory<SummarizeMeetingUseCase>(definition = ::summarizeMeetingUseCase)
    // The notes factories come next.
    factory<DeleteNoteUseCase>(definition = ::deleteNoteUseCase)
    factory<GetNoteUseCase>(definition = ::getNoteUseCase)
    factory<GetNotesUseCase>(definition = ::getNotesUseCase)
    factory<SaveQuickNoteUseCase>(definition = ::saveQuickNoteUseCase)
    // The personalization factories come next.
    factory<GetUserContextUseCase>(definition = ::getUserContextUseCase)
    factory<LearnFromOutputUseCase>(definition = ::learnFromOutputUseCase)
    factory<ApplyReferralCodeUseCase>(definition = ::applyReferralCodeUseCase)
    // PostAuthSetupUseCase resolves this definition.
    factory<EnsureUserHasReferralCodeUseCase>(definition = ::ensureUserHasReferralCodeUseCase)
    factory<GetReferralHistoryUseCase>(definition = ::getReferralHistoryUseCase)
    factory<GetUserReferralCodeUseCase>(definition = ::getUserReferralCodeUseCase)
    // Together with the two referral factories in the property module, this completes the set of
    // referral use cases.
    factory<HasUsedReferralCodeUseCase>(definition = ::hasUsedReferralCodeUseCase)
}
