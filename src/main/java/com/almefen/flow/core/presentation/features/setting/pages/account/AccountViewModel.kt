/*
 * Backs the account page. It loads the signed-in user's email and name, signs out, and deletes the
 * account, tracking each action. The state holds those fields and a loading flag. The effect flow
 * carries the one outcome the page must show itself, a deletion refused because of a running
 * subscription; other failures go to the error reporter.
 */
package com.almefen.flow.core.presentation.features.setting.pages.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.auth.usecases.DeleteAccountUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.auth.usecases.LogoutUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * The account page: who is signed in, sign out, and account deletion. Leaving (sign out or a
 * deletion) is announced by the use cases; the root then goes back to the login screen.
 */
@KoinViewModel
class AccountViewModel(
    private val getUserUseCase: GetUserUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val accountTracker: AccountTracker,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {
    private val _state = MutableStateFlow(AccountState())
    val state: StateFlow<AccountState> = _state.asStateFlow()

    /**
     * With no buffer and no replay, emit waits until the current collectors take the effect, and
     * an effect sent while nothing collects is not kept.
     */
    private val _effect = MutableSharedFlow<AccountEffect>()
    val effect: SharedFlow<AccountEffect> = _effect.asSharedFlow()

    private val errorHandler = errorHandlingFactory.handler()

    fun onEvent(event: AccountEvent) {
        when (event) {
            AccountEvent.LoadUserData -> loadUserData()
            AccountEvent.Logout -> logout()
            AccountEvent.DeleteAccount -> deleteAccount()
        }
    }

    private fun loadUserData() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(loading = true) }
            when (val result = getUserUseCase()) {
                is Result.Success -> _state.update {
                    // A missing full name shows as an empty string.
                    it.copy(email = result.data.email, name = result.data.fullName.orEmpty(), loading = false)
                }
                is Result.Failure -> {
                    _state.update { it.copy(loading = false) }
                    errorReporter.report(result.error)
                }
            }
        }
    }

    private fun logout() {
        viewModelScope.launch(errorHandler) {
            // Tracked before the call, so a sign-out that fails is still counted.
            accountTracker.trackSignOut()
            val result = logoutUseCase()
            if (result is Result.Failure) errorReporter.report(result.error)
        }
    }

    private fun deleteAccount() {
        viewModelScope.launch(errorHandler) {
            accountTracker.trackDeleteAccountConfirmed()
            // loading is cleared as soon as the call returns, before the result is handled, on
            // both success and failure.
            _state.update { it.copy(loading = true) }
            val result = deleteAccountUseCase()
            _state.update { it.copy(loading = false) }
            // A failure is treated as a subscription block when its message contains
            // ACTIVE_SUBSCRIPTION, and the page shows it through an effect instead of a report. A
            // null message or any other text is tracked as a failure with that message and
            // reported.
            when (result) {
                is Result.Success -> accountTracker.trackDeleteAccountCompleted()
                // The backend refuses to delete an account whose paid subscription still runs.
                is Result.Failure -> if (result.error.message?.contains(ACTIVE_SUBSCRIPTION) == true) {
                    accountTracker.trackDeleteAccountBlocked()
                    _effect.emit(AccountEffect.ActiveSubscription)
                } else {
                    accountTracker.trackDeleteAccountFailed(result.error.message)
                    errorReporter.report(result.error)
                }
            }
        }
    }

    private companion object {
        /** The error the backend's delete_user_account raises for a running paid subscription. */
        const val ACTIVE_SUBSCRIPTION = "active_subscription"
    }
}
