package org.koin.ksp.generated

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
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
import org.koin.dsl.module

// Generated Koin module for the domain layer. It holds the factory and single definitions
// that build the referral, release notes, trigger hotkey, speech-to-text provider,
// subscription, sync and theme use cases, resolving their dependencies from the scope.
public val com_almefen_flow_core_domain_di_DomainModule: Module get() = module {
    // Each factory builds a new instance every time it is resolved, so no use case here is shared
    // between callers; the single SyncUseCase further down is the only exception.
    factory<RecordSkipReferralUseCase>() { _ ->
        RecordSkipReferralUseCase(get<ReferralRepository>())
    }
    factory<ValidateReferralCodeUseCase>() { _ ->
        ValidateReferralCodeUseCase(get<ReferralRepository>())
    }
    // Dependencies are looked up when the use case is resolved, not when the module loads, so a
    // missing definition fails only on the first request for this use case.
    factory<GetCurrentReleaseNotesUseCase>() { _ ->
        GetCurrentReleaseNotesUseCase(
            get<ReleaseNotesRepository>(),
            get<PlatformProvider>(),
            get<GetEnvConfigUseCase>()
        )
    }
    // This takes another factory from this module, so every instance gets its own fresh
    // GetCurrentReleaseNotesUseCase rather than a shared one.
    factory<HasAvailableCurrentReleaseNotesUseCase>() { _ ->
        HasAvailableCurrentReleaseNotesUseCase(
            get<GetCurrentReleaseNotesUseCase>(),
            get<GetEnvConfigUseCase>()
        )
    }
    // GetLocalConfigUseCase, PlatformProvider and GetEnvConfigUseCase are not defined in this
    // module, so the modules that provide them must be loaded alongside it.
    factory<HasSeenReleaseNotesUseCase>() { _ ->
        HasSeenReleaseNotesUseCase(
            get<GetLocalConfigUseCase>(),
            get<PlatformProvider>(),
            get<GetEnvConfigUseCase>()
        )
    }
    // Reading and writing go through separate use cases, which both resolve to whatever local
    // config definitions the other modules supply.
    factory<MarkReleaseNotesSeenUseCase>() { _ ->
        MarkReleaseNotesSeenUseCase(
            get<GetLocalConfigUseCase>(),
            get<UpdateLocalConfigUseCase>(),
            get<PlatformProvider>(),
            get<GetEnvConfigUseCase>()
        )
    }
    factory<GetTriggerHotkeysUseCase>() { _ ->
        GetTriggerHotkeysUseCase(get<GetLocalConfigUseCase>(), get<PlatformProvider>())
    }
    // Saving writes through ConfigRepository directly, while reading the current values still goes
    // through GetLocalConfigUseCase.
    factory<SaveTriggerHotkeysUseCase>() { _ ->
        SaveTriggerHotkeysUseCase(get<ConfigRepository>(), get<GetLocalConfigUseCase>())
    }
    factory<ValidateTriggerHotkeysUseCase>() { _ ->
        ValidateTriggerHotkeysUseCase(get<TriggerKeyProvider>())
    }
    factory<IsFeatureSupportedUseCase>() { _ ->
        IsFeatureSupportedUseCase(get<SttProviderRepository>())
    }
    factory<ResolveProviderUseCase>() { _ ->
        ResolveProviderUseCase(get<SttProviderRepository>())
    }
    // Both subscription use cases depend on GetUserIdUseCase, which must be registered elsewhere
    // for either of them to resolve.
    factory<GetCurrentSubscriptionUseCase>() { _ ->
        GetCurrentSubscriptionUseCase(get<SubscriptionRepository>(), get<GetUserIdUseCase>())
    }
    factory<ObserveUserSubscriptionUseCase>() { _ ->
        ObserveUserSubscriptionUseCase(get<SubscriptionRepository>(), get<GetUserIdUseCase>())
    }
    // Sync runs over every registered Synchronizable, so it collects them all.
    single<SyncUseCase>() { _ ->
        SyncUseCase(get<AuthRepository>(), getAll<Synchronizable>())
    }
    factory<GetThemeUseCase>() { _ ->
        GetThemeUseCase(get<GetLocalConfigUseCase>())
    }
    // This follows the same split as the hotkeys: it writes through ConfigRepository and reads
    // through GetLocalConfigUseCase.
    factory<SaveThemeUseCase>() { _ ->
        SaveThemeUseCase(get<ConfigRepository>(), get<GetLocalConfigUseCase>())
    }
}
