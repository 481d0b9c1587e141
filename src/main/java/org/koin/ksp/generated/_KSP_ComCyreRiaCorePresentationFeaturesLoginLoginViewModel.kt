/*
 * Records LoginViewModel in module 4hbfeo with sixteen dependencies: auth use cases for provider,
 * URL and email sign-in, sign-up, OTP verify and resend, password reset and update, post-auth
 * setup and logout, a referral check, local and environment config reads, the LoginTracker,
 * ErrorReporter and ErrorHandlingFactory. It is the only view model here that also carries a
 * binding, to KoinComponent.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The loginTracker entry points to the LoginTracker definition recorded for the same module, so
 * that definition has to stay registered for this one to resolve.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.login.LoginViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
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
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"
],
    binds = [
        "org.koin.core.component.KoinComponent"
]
)
/**
 * Because of the KoinComponent binding, a lookup by KoinComponent can also resolve to this
 * definition, not just a lookup by its own class.
 */
class _KSP_ComCyreRiaCorePresentationFeaturesLoginLoginViewModel
