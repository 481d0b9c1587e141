package com.almefen.flow.core.presentation.features.login

/** What the login screen tells its view model. */
sealed interface LoginEvent {
    /**
     * Each edit clears the shown error; CodeChanged also clears codeResent.
     */
    data class EmailChanged(val email: String) : LoginEvent
    data class PasswordChanged(val password: String) : LoginEvent
    data class CodeChanged(val code: String) : LoginEvent
    data class NewPasswordChanged(val password: String) : LoginEvent

    /** Switches to [step]'s form (sign in, sign up, forgot password). */
    data class ShowStep(val step: LoginStep) : LoginEvent

    data object SignIn : LoginEvent
    data object SignUp : LoginEvent
    /**
     * Checks the code for the current step: the reset code on VERIFY_RESET_CODE, otherwise the
     * sign-up code.
     */
    data object VerifyCode : LoginEvent
    data object ResendCode : LoginEvent
    data object RequestPasswordReset : LoginEvent
    data object UpdatePassword : LoginEvent

    /** Leaves a code or new-password step for the sign-in form. */
    data object Back : LoginEvent

    data object LoginWithGoogle : LoginEvent

    /** The provider's sign-in came back with the session in [url]. */
    data class OnLoginCallback(val url: String) : LoginEvent
}
