package com.almefen.flow.core.presentation.features.login

import com.almefen.flow.core.domain.values.AppError

/** The login screen's steps: the email forms, the one-time code checks and the new password. */
enum class LoginStep {
    SIGN_IN,
    SIGN_UP,
    VERIFY_SIGN_UP_CODE,
    FORGOT_PASSWORD,
    VERIFY_RESET_CODE,
    NEW_PASSWORD,
}

/**
 * Email and password survive step changes. The code is cleared by every showStep.
 */
data class LoginState(
    val step: LoginStep = LoginStep.SIGN_IN,
    val email: String = "",
    val password: String = "",
    val code: String = "",
    val newPassword: String = "",
    val isLoading: Boolean = false,
    val error: AppError? = null,
    /** Set once a code was sent again, until the next step or input. */
    val codeResent: Boolean = false,
    val appVersion: String = "",
)

/** What the login view model refuses before asking the backend. */
sealed interface LoginError : AppError {
    /**
     * Checked with isBlank, so input of only whitespace counts as empty too.
     */
    data object EmptyEmail : LoginError {
        override val message: String
            get() = "Enter your email address."
    }

    data object EmptyPassword : LoginError {
        override val message: String
            get() = "Enter your password."
    }

    data object EmptyCode : LoginError {
        override val message: String
            get() = "Enter the code we emailed you."
    }
}
