/*
 * Every screen event enters through onEvent. Field edits update LoginState at once, and each
 * action goes through submit, which refuses blank input, drops a request while another is loading,
 * and launches the use case in viewModelScope. Each outcome then moves to the next step, ends in
 * fail, or reaches completeLogin, which sets up the account, picks the next screen and sends it
 * once on the effect channel. The resend and Google callback paths set isLoading themselves,
 * outside submit.
 */
package com.almefen.flow.core.presentation.features.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.auth.entities.OtpPurpose
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.auth.usecases.LoginByUrlUseCase
import com.almefen.flow.core.domain.auth.usecases.LoginWithProviderUseCase
import com.almefen.flow.core.domain.auth.usecases.LogoutUseCase
import com.almefen.flow.core.domain.auth.usecases.PostAuthSetupUseCase
import com.almefen.flow.core.domain.auth.usecases.ResendOTPUseCase
import com.almefen.flow.core.domain.auth.usecases.ResetPasswordRequestUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.SignUpWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.UpdatePasswordUseCase
import com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase
import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.navigation.Destination
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent

/**
 * Signing in: with Google (the browser step comes back through the login callback), with email
 * and password, signing up with email and the emailed one-time code, and resetting a forgotten
 * password with a code. Once signed in, the user's row, referral code and first sync are set up
 * and the screen leaves for Onboarding, the referral screen or Main.
 */
@KoinViewModel
class LoginViewModel(
    private val loginWithProviderUseCase: LoginWithProviderUseCase,
    private val loginByUrlUseCase: LoginByUrlUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val postAuthSetupUseCase: PostAuthSetupUseCase,
    private val hasUsedReferralCodeUseCase: HasUsedReferralCodeUseCase,
    private val signUpWithEmailUseCase: SignUpWithEmailUseCase,
    private val signInWithEmailUseCase: SignInWithEmailUseCase,
    private val verifyOTPUseCase: VerifyOTPUseCase,
    private val resendOTPUseCase: ResendOTPUseCase,
    private val resetPasswordRequestUseCase: ResetPasswordRequestUseCase,
    private val updatePasswordUseCase: UpdatePasswordUseCase,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    getEnvConfigUseCase: GetEnvConfigUseCase,
    private val loginTracker: LoginTracker,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel(), KoinComponent, Loggeable {

    /**
     * Every launch here carries it, so an exception a use case throws, instead of returning a
     * Failure, is reported.
     */
    private val errorHandler = errorHandlingFactory.handler()

    /**
     * The app version is read once, when the view model is built.
     */
    private val _state = MutableStateFlow(LoginState(appVersion = getEnvConfigUseCase().appVersion))
    val state: StateFlow<LoginState> = _state.asStateFlow()

    /**
     * Each effect is received by one collector only. While none is collecting it waits in the
     * buffer, e.g. a NavigateTo sent before the screen starts collecting.
     */
    private val _effect = Channel<LoginEffect>(Channel.BUFFERED)
    val effect: Flow<LoginEffect> = _effect.receiveAsFlow()

    /**
     * Every edit clears the shown error; only a code edit also clears the resent notice.
     */
    fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.EmailChanged -> _state.update { it.copy(email = event.email, error = null) }
            is LoginEvent.PasswordChanged -> _state.update { it.copy(password = event.password, error = null) }
            is LoginEvent.CodeChanged -> _state.update { it.copy(code = event.code, error = null, codeResent = false) }
            is LoginEvent.NewPasswordChanged -> _state.update { it.copy(newPassword = event.password, error = null) }
            is LoginEvent.ShowStep -> showStep(event.step)
            LoginEvent.SignIn -> signIn()
            LoginEvent.SignUp -> signUp()
            LoginEvent.VerifyCode -> verifyCode()
            LoginEvent.ResendCode -> resendCode()
            LoginEvent.RequestPasswordReset -> requestPasswordReset()
            LoginEvent.UpdatePassword -> updatePassword()
            LoginEvent.Back -> back()
            LoginEvent.LoginWithGoogle -> loginWithGoogle()
            is LoginEvent.OnLoginCallback -> onLoginCallback(event.url)
        }
    }

    /**
     * A step switch clears the code, the error and the resent notice but keeps email and
     * passwords, so the email typed on one form carries to the next.
     */
    private fun showStep(step: LoginStep) =
        _state.update { it.copy(step = step, error = null, code = "", codeResent = false) }

    private fun signIn() {
        // The state is read before launching, so the use case gets the email and password as they
        // stood when the event arrived.
        val current = _state.value
        // Email is checked first, so with both fields blank only EmptyEmail shows.
        val invalid = emailError(current) ?: passwordError(current.password)
        submit(LoginMethod.EMAIL, invalid) {
            when (val result = signInWithEmailUseCase(current.email, current.password)) {
                is Result.Success -> completeLogin(LoginMethod.EMAIL)
                is Result.Failure -> fail(LoginMethod.EMAIL, result.error)
            }
        }
    }

    private fun signUp() {
        val current = _state.value
        val invalid = emailError(current) ?: passwordError(current.password)
        submit(LoginMethod.EMAIL_SIGN_UP, invalid) {
            // A success only moves to the code step with loading cleared; completeLogin runs
            // later, from verifyCode.
            when (val result = signUpWithEmailUseCase(current.email, current.password)) {
                // The session starts once the emailed code is verified.
                is Result.Success -> _state.update { it.copy(step = LoginStep.VERIFY_SIGN_UP_CODE, code = "", isLoading = false) }
                is Result.Failure -> fail(LoginMethod.EMAIL_SIGN_UP, result.error)
            }
        }
    }

    private fun verifyCode() {
        val current = _state.value
        // One verify event serves both code steps, and the step picks the analytics method and the
        // code purpose. E.g. VERIFY_RESET_CODE gives PASSWORD_RESET for both, and any other step
        // gives sign-up.
        val resetting = current.step == LoginStep.VERIFY_RESET_CODE
        val method = if (resetting) LoginMethod.PASSWORD_RESET else LoginMethod.EMAIL_SIGN_UP
        // No start is tracked here, since signUp or requestPasswordReset already tracked the start
        // for this method.
        submit(method, if (current.code.isBlank()) LoginError.EmptyCode else null, trackStart = false) {
            val purpose = if (resetting) OtpPurpose.PASSWORD_RESET else OtpPurpose.SIGN_UP
            when (val result = verifyOTPUseCase(current.email, current.code, purpose)) {
                is Result.Failure -> fail(method, result.error)
                // The reset code signs the user in; the new password is set next.
                is Result.Success -> if (resetting) {
                    // The new password is emptied so the next form starts blank.
                    _state.update { it.copy(step = LoginStep.NEW_PASSWORD, newPassword = "", isLoading = false) }
                } else {
                    completeLogin(method)
                }
            }
        }
    }

    private fun resendCode() {
        val current = _state.value
        // Resending skips submit: it has no input check, no isLoading guard and no analytics, and
        // a failure shows on the form without reaching the tracker.
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isLoading = true, error = null, codeResent = false) }
            // On the reset path a new code comes from requesting the reset again; otherwise the
            // sign-up code is resent.
            val result = if (current.step == LoginStep.VERIFY_RESET_CODE) {
                resetPasswordRequestUseCase(current.email)
            } else {
                resendOTPUseCase(current.email)
            }
            // codeResent stays set until the next code edit, step switch, submit or resend.
            _state.update {
                when (result) {
                    is Result.Success -> it.copy(isLoading = false, codeResent = true)
                    is Result.Failure -> it.copy(isLoading = false, error = result.error)
                }
            }
        }
    }

    private fun requestPasswordReset() {
        val current = _state.value
        // Only the email is checked; a success opens VERIFY_RESET_CODE with an empty code.
        submit(LoginMethod.PASSWORD_RESET, emailError(current)) {
            when (val result = resetPasswordRequestUseCase(current.email)) {
                is Result.Success -> _state.update { it.copy(step = LoginStep.VERIFY_RESET_CODE, code = "", isLoading = false) }
                is Result.Failure -> fail(LoginMethod.PASSWORD_RESET, result.error)
            }
        }
    }

    private fun updatePassword() {
        val current = _state.value
        // The new password, not the sign-in one, is checked for blankness. No start is tracked,
        // since requestPasswordReset already did that.
        submit(LoginMethod.PASSWORD_RESET, passwordError(current.newPassword), trackStart = false) {
            when (val result = updatePasswordUseCase(current.newPassword)) {
                is Result.Success -> completeLogin(LoginMethod.PASSWORD_RESET)
                is Result.Failure -> fail(LoginMethod.PASSWORD_RESET, result.error)
            }
        }
    }

    /** Back to the sign-in form; a reset that already signed in with its code is signed out. */
    private fun back() {
        // The step is read before launching, because showStep inside the coroutine changes it.
        val step = _state.value.step
        viewModelScope.launch(errorHandler) {
            // Logout completes before the step changes, so the sign-in form only returns after
            // logoutUseCase returns.
            if (step == LoginStep.NEW_PASSWORD) logoutUseCase()
            showStep(LoginStep.SIGN_IN)
        }
    }

    /**
     * Passes no invalid input, so submit only applies the isLoading guard and start tracking.
     */
    private fun loginWithGoogle() =
        submit(LoginMethod.GOOGLE, null) {
            // The browser takes over; the session comes back as a login callback.
            val result = loginWithProviderUseCase(AuthProviderType.GOOGLE)
            // Loading ends when the browser step returns, whatever its outcome; a success then
            // waits for onLoginCallback.
            _state.update { it.copy(isLoading = false) }
            if (result is Result.Failure) fail(LoginMethod.GOOGLE, result.error)
        }

    /** Not refused while busy: the callback may come back before the browser step returns. */
    private fun onLoginCallback(url: String) {
        // Sets loading and clears the error itself, so no start is tracked for this callback.
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch(errorHandler) {
            when (val result = loginByUrlUseCase(url)) {
                is Result.Success -> completeLogin(LoginMethod.GOOGLE)
                is Result.Failure -> fail(LoginMethod.GOOGLE, result.error)
            }
        }
    }

    /**
     * Signed in: the user's row, referral code and first sync, then the next screen: Onboarding
     * until the user is onboarded, then Main, or the referral screen while no code was used.
     */
    private suspend fun completeLogin(method: LoginMethod) {
        // Setup gates navigation: when it fails, no effect is sent and the user stays on the
        // current step.
        val setup = postAuthSetupUseCase()
        if (setup is Result.Failure) {
            // Signed in, but the account could not be set up: shown by the root, sign-in can retry.
            loginTracker.trackLoginFailed(method, setup.error.message)
            errorReporter.report(setup.error)
            _state.update { it.copy(isLoading = false) }
            return
        }
        // A config that fails to load counts as not onboarded, since getOrNull gives null and null
        // == true is false.
        val onboarded = getLocalConfigUseCase().getOrNull()?.onboarded == true
        // Onboarding is checked first, so a user not yet onboarded never reaches the referral
        // check.
        val destination = when {
            !onboarded -> Destination.Root.Onboarding
            // Only an explicit false leads to Referral, e.g. an onboarded user whose check returns
            // false. A failed check gives null and falls through to Main.
            hasUsedReferralCodeUseCase().getOrNull() == false -> Destination.Root.Referral
            else -> Destination.Root.Main
        }
        info { "Signed in with ${method.key}, going to $destination" }
        // The destination's toString is the value analytics records.
        loginTracker.trackLoginSucceeded(method, destination.toString())
        // Loading is cleared before the effect is sent, so the form is idle once navigation
        // happens.
        _state.update { it.copy(isLoading = false) }
        // send suspends only when the channel buffer is full.
        _effect.send(LoginEffect.NavigateTo(destination))
    }

    /**
     * Logs a use-case error, tracks it and shows it on the form. Refused input never reaches here,
     * because submit sets that error without tracking.
     */
    private fun fail(method: LoginMethod, error: AppError) {
        warn { "Login with ${method.key} failed: ${error.message}" }
        loginTracker.trackLoginFailed(method, error.message)
        _state.update { it.copy(isLoading = false, error = error) }
    }

    /** Refuses [invalid] input, else shows progress and runs [block]. */
    private fun submit(
        method: LoginMethod,
        invalid: LoginError?,
        trackStart: Boolean = true,
        block: suspend () -> Unit,
    ) {
        // Refused input only shows its error: nothing is tracked and isLoading is untouched.
        if (invalid != null) {
            _state.update { it.copy(error = invalid) }
            return
        }
        // A request while another is loading is dropped without notice, but only after the input
        // check, so refused input still shows its error.
        if (_state.value.isLoading) return
        if (trackStart) loginTracker.trackLoginStarted(method)
        // Set before launching, so a repeated event hits the isLoading check above.
        _state.update { it.copy(isLoading = true, error = null, codeResent = false) }
        // The block must clear isLoading itself, through fail, completeLogin or a step update.
        viewModelScope.launch(errorHandler) { block() }
    }

    private fun emailError(state: LoginState): LoginError? =
        if (state.email.isBlank()) LoginError.EmptyEmail else null

    /**
     * Blank covers whitespace only, e.g. three spaces count as no password.
     */
    private fun passwordError(password: String): LoginError? =
        if (password.isBlank()) LoginError.EmptyPassword else null
}
