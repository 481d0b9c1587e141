package org.koin.ksp.generated

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.auth.usecases.SyncUserUseCase
import com.almefen.flow.core.domain.auth.usecases.UpdatePasswordUseCase
import com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.coroutines.DefaultCoroutineContextProvider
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each factory in this file has the signature (Scope, ParametersHolder), so any of them can be
 * passed where a Koin definition lambda is expected. The parameters holder is never read, so
 * values supplied at injection time are ignored and every argument comes from Scope.get.
 */
private fun provideSyncUserUseCase(it: Scope, _ph: ParametersHolder): SyncUserUseCase =
  com.almefen.flow.core.domain.auth.usecases.SyncUserUseCase(
    authRepository = it.get<com.almefen.flow.core.domain.auth.repositories.AuthRepository>(),
    userRepository = it.get<com.almefen.flow.core.domain.auth.repositories.UserRepository>(),
  )

private fun provideUpdatePasswordUseCase(it: Scope, _ph: ParametersHolder): UpdatePasswordUseCase =
  com.almefen.flow.core.domain.auth.usecases.UpdatePasswordUseCase(
    authRepository = it.get<com.almefen.flow.core.domain.auth.repositories.AuthRepository>(),
  )

private fun provideVerifyOTPUseCase(it: Scope, _ph: ParametersHolder): VerifyOTPUseCase =
  com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase(
    authRepository = it.get<com.almefen.flow.core.domain.auth.repositories.AuthRepository>(),
  )

private fun provideGetEnvConfigUseCase(it: Scope, _ph: ParametersHolder): GetEnvConfigUseCase =
  com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase(
    configRepository = it.get<com.almefen.flow.core.domain.config.repository.ConfigRepository>(),
  )

/**
 * Arguments are passed by name, so the order of the it.get calls does not have to match the
 * constructor's parameter order; a renamed constructor parameter breaks the build here instead of
 * silently swapping two values of the same type.
 */
private fun provideGetLocalConfigUseCase(it: Scope, _ph: ParametersHolder): GetLocalConfigUseCase =
  com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase(
    configRepository = it.get<com.almefen.flow.core.domain.config.repository.ConfigRepository>(),
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
  )

/**
 * Does not reach ConfigRepository at all; user config is built from the user and language sources,
 * so swapping the config repository leaves this use case unaffected.
 */
private fun provideGetUserConfigUseCase(it: Scope, _ph: ParametersHolder): GetUserConfigUseCase =
  com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase(
    getUserUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserUseCase>(),
    languageRepository = it.get<com.almefen.flow.core.domain.language.repository.LanguageRepository>(),
  )

/**
 * Resolves GetLocalConfigUseCase from the same scope rather than reading ConfigRepository alone,
 * so a binding for GetLocalConfigUseCase must exist. It depends in turn on GetUserIdUseCase, which
 * makes that binding reachable through this chain as well.
 */
private fun provideUpdateLocalConfigUseCase(it: Scope, _ph: ParametersHolder):
    UpdateLocalConfigUseCase =
  com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase(
    configRepository = it.get<com.almefen.flow.core.domain.config.repository.ConfigRepository>(),
    getLocalConfigUseCase = it.get<com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase>(),
    eventDispatcher = it.get<com.almefen.flow.core.domain.events.EventDispatcher>(),
  )

/**
 * Needs four bindings at once: GetUserConfigUseCase, GetUserUseCase, UserRepository and
 * EventDispatcher. GetUserConfigUseCase itself pulls GetUserUseCase and LanguageRepository, so a
 * missing LanguageRepository fails here too, not only in provideGetUserConfigUseCase.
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
 * Takes nothing from the scope or the parameters, so every call builds a new, independent
 * DefaultCoroutineContextProvider; any sharing comes from how this factory is registered, not from
 * the function.
 */
private fun provideDefaultCoroutineContextProvider(it: Scope, _ph: ParametersHolder):
    DefaultCoroutineContextProvider =
  com.almefen.flow.core.domain.coroutines.DefaultCoroutineContextProvider()

/**
 * All dictionary use cases that read or write per-user data take GetUserIdUseCase alongside
 * DictionaryRepository, while delete, toggle and update take the repository only. Adding user
 * scoping to those three would need GetUserIdUseCase added to their factories as well.
 */
private fun provideAddDictionaryEntryUseCase(it: Scope, _ph: ParametersHolder):
    AddDictionaryEntryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.AddDictionaryEntryUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

private fun provideDeleteDictionaryEntryUseCase(it: Scope, _ph: ParametersHolder):
    DeleteDictionaryEntryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.DeleteDictionaryEntryUseCase(
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

private fun provideGetDictionaryEntriesUseCase(it: Scope, _ph: ParametersHolder):
    GetDictionaryEntriesUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryEntriesUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

private fun provideGetDictionaryReplacementsUseCase(it: Scope, _ph: ParametersHolder):
    GetDictionaryReplacementsUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryReplacementsUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

private fun provideGetEnabledDictionaryTermsUseCase(it: Scope, _ph: ParametersHolder):
    GetEnabledDictionaryTermsUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.GetEnabledDictionaryTermsUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

/**
 * Sync follows the same two-dependency shape as the read use cases. Neither dependency is created
 * here, so both must already be registered in a module visible to this scope, or Scope.get fails
 * when the use case is first requested.
 */
private fun provideSyncDictionaryUseCase(it: Scope, _ph: ParametersHolder): SyncDictionaryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.SyncDictionaryUseCase(
    getUserIdUseCase = it.get<com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase>(),
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

private fun provideToggleDictionaryEntryUseCase(it: Scope, _ph: ParametersHolder):
    ToggleDictionaryEntryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.ToggleDictionaryEntryUseCase(
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )

private fun provideUpdateDictionaryEntryUseCase(it: Scope, _ph: ParametersHolder):
    UpdateDictionaryEntryUseCase =
  com.almefen.flow.core.domain.dictionary.usecases.UpdateDictionaryEntryUseCase(
    dictionaryRepository = it.get<com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository>(),
  )
