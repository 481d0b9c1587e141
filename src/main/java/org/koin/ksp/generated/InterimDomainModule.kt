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
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Interim wiring of DomainModule while the program is incomplete: the definitions of the four
 * DomainModuleGen… pieces (old shape, the unregistered providers of .2/.3, new shape) whose classes
 * are built, in one module. When every class of the pieces builds, the pieces become one
 * DomainModuleGen… file holding all of these and this file goes.
 */
public val com_almefen_flow_core_domain_di_DomainModule_interim: Module get() = module {
    // The dictation pipeline's use cases and managers (AudioDomainModule has no other includer).
    includes(AudioDomainModule().module)
    // From DomainModuleGen….kt
    single<AnalyticsEventBroker>() { _ ->
        AnalyticsEventBroker(get<GetUserIdUseCase>(), getAll<AnalyticsTracker>(), get<CoroutineContextProvider>())
    }
    single<AnalyticsEventDispatcher>() { _ -> AnalyticsEventDispatcher() }
    single<CrashReportingBroker>() { _ ->
        CrashReportingBroker(get<GetUserIdUseCase>(), get<CrashTracker>(), get<CoroutineContextProvider>())
    }
    factory<ClearHistoryUseCase>() { _ -> ClearHistoryUseCase(repository = get<UserRepository>()) }
    factory<DeleteAccountUseCase>() { _ ->
        DeleteAccountUseCase(repository = get<AuthRepository>(), eventDispatcher = get<EventDispatcher>())
    }
    factory<EnsureUserExistsUseCase>() { _ ->
        EnsureUserExistsUseCase(repository = get<AuthRepository>(), userRepository = get<UserRepository>())
    }
    factory<GetAuthStatusUseCase>() { _ -> GetAuthStatusUseCase(repository = get<AuthRepository>()) }
    factory<GetUserIdUseCase>() { _ -> GetUserIdUseCase(authRepository = get<AuthRepository>()) }
    factory<GetUserUseCase>() { _ ->
        GetUserUseCase(repository = get<AuthRepository>(), userRepository = get<UserRepository>())
    }
    factory<LoginByUrlUseCase>() { _ -> LoginByUrlUseCase(repository = get<AuthRepository>()) }
    factory<LoginWithProviderUseCase>() { _ ->
        LoginWithProviderUseCase(repository = get<AuthRepository>(), providerResolver = get<AuthProviderResolver>())
    }
    factory<LogoutUseCase>() { _ ->
        LogoutUseCase(eventDispatcher = get<EventDispatcher>(), authRepository = get<AuthRepository>())
    }
    factory<PostAuthSetupUseCase>() { _ ->
        PostAuthSetupUseCase(
            get<EnsureUserExistsUseCase>(),
            get<EnsureUserHasReferralCodeUseCase>(),
            get<SyncUseCase>(),
            eventDispatcher = get<EventDispatcher>(),
        )
    }
    factory<ResendOTPUseCase>() { _ -> ResendOTPUseCase(authRepository = get<AuthRepository>()) }
    factory<ResetPasswordRequestUseCase>() { _ -> ResetPasswordRequestUseCase(authRepository = get<AuthRepository>()) }
    factory<SignInWithEmailUseCase>() { _ -> SignInWithEmailUseCase(authRepository = get<AuthRepository>()) }
    factory<SignUpWithEmailUseCase>() { _ -> SignUpWithEmailUseCase(authRepository = get<AuthRepository>()) }
    // From the providers of DomainModuleGen….2.kt
    factory<SyncUserUseCase>() { _ ->
        SyncUserUseCase(authRepository = get<AuthRepository>(), userRepository = get<UserRepository>())
    }
    factory<UpdatePasswordUseCase>() { _ -> UpdatePasswordUseCase(authRepository = get<AuthRepository>()) }
    factory<VerifyOTPUseCase>() { _ -> VerifyOTPUseCase(authRepository = get<AuthRepository>()) }
    factory<GetEnvConfigUseCase>() { _ -> GetEnvConfigUseCase(configRepository = get<ConfigRepository>()) }
    factory<GetLocalConfigUseCase>() { _ ->
        GetLocalConfigUseCase(configRepository = get<ConfigRepository>(), getUserIdUseCase = get<GetUserIdUseCase>())
    }
    factory<GetUserConfigUseCase>() { _ ->
        GetUserConfigUseCase(getUserUseCase = get<GetUserUseCase>(), languageRepository = get<LanguageRepository>())
    }
    factory<UpdateLocalConfigUseCase>() { _ ->
        UpdateLocalConfigUseCase(
            configRepository = get<ConfigRepository>(),
            getLocalConfigUseCase = get<GetLocalConfigUseCase>(),
            eventDispatcher = get<EventDispatcher>(),
        )
    }
    factory<UpdateUserConfigUseCase>() { _ ->
        UpdateUserConfigUseCase(
            getUserConfigUseCase = get<GetUserConfigUseCase>(),
            getUserUseCase = get<GetUserUseCase>(),
            userRepository = get<UserRepository>(),
            eventDispatcher = get<EventDispatcher>(),
        )
    }
    // One provider of dispatchers for the whole program.
    single<DefaultCoroutineContextProvider>() { _ -> DefaultCoroutineContextProvider() }.bind(CoroutineContextProvider::class)
    factory<AddDictionaryEntryUseCase>() { _ ->
        AddDictionaryEntryUseCase(getUserIdUseCase = get<GetUserIdUseCase>(), dictionaryRepository = get<DictionaryRepository>())
    }
    factory<DeleteDictionaryEntryUseCase>() { _ ->
        DeleteDictionaryEntryUseCase(dictionaryRepository = get<DictionaryRepository>())
    }
    factory<GetDictionaryEntriesUseCase>() { _ ->
        GetDictionaryEntriesUseCase(getUserIdUseCase = get<GetUserIdUseCase>(), dictionaryRepository = get<DictionaryRepository>())
    }
    factory<GetDictionaryReplacementsUseCase>() { _ ->
        GetDictionaryReplacementsUseCase(getUserIdUseCase = get<GetUserIdUseCase>(), dictionaryRepository = get<DictionaryRepository>())
    }
    factory<GetEnabledDictionaryTermsUseCase>() { _ ->
        GetEnabledDictionaryTermsUseCase(getUserIdUseCase = get<GetUserIdUseCase>(), dictionaryRepository = get<DictionaryRepository>())
    }
    // Also a Synchronizable (its @Factory binds it), so SyncUseCase runs it.
    factory<SyncDictionaryUseCase>() { _ ->
        SyncDictionaryUseCase(getUserIdUseCase = get<GetUserIdUseCase>(), dictionaryRepository = get<DictionaryRepository>())
    }.bind(Synchronizable::class)
    factory<ToggleDictionaryEntryUseCase>() { _ ->
        ToggleDictionaryEntryUseCase(dictionaryRepository = get<DictionaryRepository>())
    }
    factory<UpdateDictionaryEntryUseCase>() { _ ->
        UpdateDictionaryEntryUseCase(dictionaryRepository = get<DictionaryRepository>())
    }
    // From the providers of DomainModuleGen….3.kt
    factory<com.almefen.flow.core.domain.theme.GetThemeUseCase>() { _ ->
        com.almefen.flow.core.domain.theme.GetThemeUseCase(get<GetLocalConfigUseCase>())
    }
    factory<com.almefen.flow.core.domain.theme.SaveThemeUseCase>() { _ ->
        com.almefen.flow.core.domain.theme.SaveThemeUseCase(get<ConfigRepository>(), get<GetLocalConfigUseCase>())
    }
    factory<GetUserContextUseCase>() { _ -> GetUserContextUseCase(get<PersonalizationRepository>()) }
    factory<LearnFromOutputUseCase>() { _ -> LearnFromOutputUseCase(get<PersonalizationRepository>()) }
    factory<GetLanguagesUseCase>() { _ -> GetLanguagesUseCase(get<LanguageRepository>(), get<SttProviderRepository>()) }
    factory<CheckMeetingRecordingLimitUseCase>() { _ ->
        CheckMeetingRecordingLimitUseCase(get<SubscriptionRepository>(), get<MeetingNotesRepository>(), get<GetUserUseCase>())
    }
    factory<CombineMeetingTranscriptionUseCase>() { _ -> CombineMeetingTranscriptionUseCase() }
    factory<SummarizeMeetingUseCase>() { _ -> SummarizeMeetingUseCase(get<AITextRepository>()) }
    factory<DeleteMeetingNoteUseCase>() { _ -> DeleteMeetingNoteUseCase(get<MeetingNotesRepository>()) }
    factory<GetMeetingNotesUseCase>() { _ -> GetMeetingNotesUseCase(get<GetUserIdUseCase>(), get<MeetingNotesRepository>()) }
    factory<PrepareMeetingSummaryInputUseCase>() { _ -> PrepareMeetingSummaryInputUseCase() }
    factory<SaveMeetingNoteUseCase>() { _ -> SaveMeetingNoteUseCase(get<MeetingNotesRepository>(), get<GetUserUseCase>()) }
    factory<DeleteNoteUseCase>() { _ -> DeleteNoteUseCase(get<NotesRepository>()) }
    factory<GetNoteUseCase>() { _ -> GetNoteUseCase(get<NotesRepository>()) }
    factory<GetNotesUseCase>() { _ -> GetNotesUseCase(get<GetUserIdUseCase>(), get<NotesRepository>()) }
    factory<SaveQuickNoteUseCase>() { _ -> SaveQuickNoteUseCase(get<NotesRepository>(), get<GetUserUseCase>()) }
    factory<ApplyReferralCodeUseCase>() { _ -> ApplyReferralCodeUseCase(get<ReferralRepository>()) }
    factory<EnsureUserHasReferralCodeUseCase>() { _ ->
        EnsureUserHasReferralCodeUseCase(get<GetUserIdUseCase>(), get<AuthRepository>(), get<ReferralRepository>())
    }
    factory<GetReferralHistoryUseCase>() { _ -> GetReferralHistoryUseCase(get<ReferralRepository>()) }
    factory<GetUserReferralCodeUseCase>() { _ -> GetUserReferralCodeUseCase(get<ReferralRepository>()) }
    factory<HasUsedReferralCodeUseCase>() { _ ->
        HasUsedReferralCodeUseCase(get<GetUserIdUseCase>(), get<ReferralRepository>())
    }
    // From DomainModuleGen….4.kt
    factory<RecordSkipReferralUseCase>() { _ -> RecordSkipReferralUseCase(get<ReferralRepository>()) }
    factory<ValidateReferralCodeUseCase>() { _ -> ValidateReferralCodeUseCase(get<ReferralRepository>()) }
    factory<GetCurrentReleaseNotesUseCase>() { _ ->
        GetCurrentReleaseNotesUseCase(get<ReleaseNotesRepository>(), get<PlatformProvider>(), get<GetEnvConfigUseCase>())
    }
    factory<HasAvailableCurrentReleaseNotesUseCase>() { _ ->
        HasAvailableCurrentReleaseNotesUseCase(get<GetCurrentReleaseNotesUseCase>(), get<GetEnvConfigUseCase>())
    }
    factory<HasSeenReleaseNotesUseCase>() { _ ->
        HasSeenReleaseNotesUseCase(get<GetLocalConfigUseCase>(), get<PlatformProvider>(), get<GetEnvConfigUseCase>())
    }
    factory<MarkReleaseNotesSeenUseCase>() { _ ->
        MarkReleaseNotesSeenUseCase(get<GetLocalConfigUseCase>(), get<UpdateLocalConfigUseCase>(), get<PlatformProvider>(), get<GetEnvConfigUseCase>())
    }
    factory<GetTriggerHotkeysUseCase>() { _ ->
        GetTriggerHotkeysUseCase(get<GetLocalConfigUseCase>(), get<PlatformProvider>())
    }
    factory<SaveTriggerHotkeysUseCase>() { _ ->
        SaveTriggerHotkeysUseCase(get<ConfigRepository>(), get<GetLocalConfigUseCase>())
    }
    factory<ValidateTriggerHotkeysUseCase>() { _ ->
        ValidateTriggerHotkeysUseCase(get<TriggerKeyProvider>())
    }
    factory<IsFeatureSupportedUseCase>() { _ -> IsFeatureSupportedUseCase(get<SttProviderRepository>()) }
    factory<ResolveProviderUseCase>() { _ -> ResolveProviderUseCase(get<SttProviderRepository>()) }
    factory<GetCurrentSubscriptionUseCase>() { _ ->
        GetCurrentSubscriptionUseCase(get<SubscriptionRepository>(), get<GetUserIdUseCase>())
    }
    factory<ObserveUserSubscriptionUseCase>() { _ ->
        ObserveUserSubscriptionUseCase(get<SubscriptionRepository>(), get<GetUserIdUseCase>())
    }
    single<SyncUseCase>() { _ -> SyncUseCase(get<AuthRepository>(), getAll<Synchronizable>()) }
}

public val DomainModule.module: Module get() = com_almefen_flow_core_domain_di_DomainModule_interim
