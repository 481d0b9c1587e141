package org.koin.ksp.generated

import com.almefen.flow.core.domain.analytics.AnalyticsEventBroker
import com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher
import com.almefen.flow.core.domain.analytics.AnalyticsTracker
import com.almefen.flow.core.domain.analytics.CrashReportingBroker
import com.almefen.flow.core.domain.analytics.CrashTracker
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
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.di.DomainModule
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.referral.usecases.EnsureUserHasReferralCodeUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each call builds a new Module; the definitions inside are only created when Koin first resolves
 * them.
 */
public fun getCom_voice_flow_core_domain_di_DomainModule(): Module = module   {
    defineDomainModule(this)
}

/**
 * Lets callers obtain this module from a DomainModule instance; the receiver itself is never used.
 */
public fun DomainModule.getModule(): Module = getCom_voice_flow_core_domain_di_DomainModule()

// Registers the domain layer's singletons and use case factories.
private fun defineDomainModule(module: Module) {
    // Single instance for the whole Koin application, so the GetUserIdUseCase it resolves here is
    // captured once and kept, even though that use case is itself a factory.
    module.single<AnalyticsEventBroker>() { parameterHolder -> val guiuc:GetUserIdUseCase = get()
        // getAll collects every AnalyticsTracker definition, in any module, that is bound to that
        // type; with none registered the broker gets an empty list and resolution still succeeds.
        val all_1:List<AnalyticsTracker> = getAll()
        AnalyticsEventBroker(guiuc,all_1,get<CoroutineContextProvider>())
    }
    // Takes no dependencies, so resolving it never depends on other modules being loaded.
    module.single<AnalyticsEventDispatcher>() { parameterHolder -> AnalyticsEventDispatcher() }
    // Unlike the analytics broker, this takes exactly one CrashTracker, so resolution fails if no
    // CrashTracker is defined.
    module.single<CrashReportingBroker>() { parameterHolder -> val guiuc:GetUserIdUseCase = get<GetUserIdUseCase>()
        val tracker:CrashTracker = get<CrashTracker>()
        CrashReportingBroker(guiuc,tracker,get<CoroutineContextProvider>())
    }
    // Factories build a new use case on every get, so none of them holds state between callers.
    module.factory<ClearHistoryUseCase>() { parameterHolder -> ClearHistoryUseCase(repository = get<UserRepository>())
    }
    module.factory<DeleteAccountUseCase>() { parameterHolder ->
        val repository:AuthRepository = get()
        DeleteAccountUseCase(repository = repository,eventDispatcher = get<EventDispatcher>())
    }
    module.factory<EnsureUserExistsUseCase>() { parameterHolder -> val repository:AuthRepository =
        get()
        EnsureUserExistsUseCase(repository = repository,userRepository = get<UserRepository>())
    }
    module.factory<GetAuthStatusUseCase>() { parameterHolder -> GetAuthStatusUseCase(repository =
            get<AuthRepository>())
    }
    module.factory<GetUserIdUseCase>() { parameterHolder -> GetUserIdUseCase(repository =
            get<AuthRepository>())
    }
    module.factory<GetUserUseCase>() { parameterHolder -> val repository:AuthRepository = get()
        GetUserUseCase(repository = repository,userRepository = get<UserRepository>())
    }
    module.factory<LoginByUrlUseCase>() { parameterHolder -> LoginByUrlUseCase(repository =
            get<AuthRepository>())
    }
    module.factory<LoginWithProviderUseCase>() { parameterHolder -> val repository:AuthRepository =
            get()
        LoginWithProviderUseCase(repository = repository,providerResolver = get<AuthProviderResolver>())
    }
    module.factory<LogoutUseCase>() { parameterHolder -> val dispatcher:EventDispatcher = get()
        LogoutUseCase(eventDispatcher = dispatcher,authRepository = get<AuthRepository>())
    }
    // Resolved by class rather than by reified type, with the same result: a fresh instance of
    // each factory-defined dependency per PostAuthSetupUseCase.
    module.factory<PostAuthSetupUseCase>() { parameterHolder -> val eueuc:EnsureUserExistsUseCase =
            get(EnsureUserExistsUseCase::class)
        val euhrcuc:EnsureUserHasReferralCodeUseCase = get(EnsureUserHasReferralCodeUseCase::class)
        val suc:SyncUseCase = get(SyncUseCase::class)
        // The first three arguments are positional, so their order must match the constructor's
        // parameter order.
        PostAuthSetupUseCase(eueuc,euhrcuc,suc,eventDispatcher = get<EventDispatcher>())
    }
    module.factory<ResendOTPUseCase>() { parameterHolder -> ResendOTPUseCase(authRepository =
            get<AuthRepository>())
    }
    module.factory<ResetPasswordRequestUseCase>() { parameterHolder ->
            ResetPasswordRequestUseCase(authRepository = get<AuthRepository>())
    }
    module.factory<SignInWithEmailUseCase>() { parameterHolder -> SignInWithEmailUseCase(authRepository =
            get<AuthRepository>())
    }
    module.factory<SignUpWithEmailUseCase>() { parameterHolder -> SignUpWithEmailUseCase(authRepository =
            get<AuthRepository>())
    }
}
