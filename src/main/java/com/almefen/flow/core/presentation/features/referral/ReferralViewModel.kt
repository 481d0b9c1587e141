/*
 * Drives the referral screen and the invite dialog through one state flow and a one-shot effect
 * flow. onEvent maps each event to a method, and the three that do work launch coroutines in
 * viewModelScope. Each of those first resolves the user id through userIdOrReport, then calls the
 * referral use cases and folds their results into ReferralState. Initialize loads the code and the
 * invite history, then leaves for the dashboard if a code was already used; ApplyCode and Skip
 * both end in NavigateToDashboard on their success path. Refused codes stay in state.error, while
 * other failures go to the error reporter.
 */
package com.almefen.flow.core.presentation.features.referral

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.referral.entities.ReferralError
import com.almefen.flow.core.domain.referral.usecases.ApplyReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.GetReferralHistoryUseCase
import com.almefen.flow.core.domain.referral.usecases.GetUserReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.RecordSkipReferralUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.domain.values.onSuccess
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
import org.koin.core.component.KoinComponent

@KoinViewModel
class ReferralViewModel(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getUserReferralCodeUseCase: GetUserReferralCodeUseCase,
    private val applyReferralCodeUseCase: ApplyReferralCodeUseCase,
    private val getReferralHistoryUseCase: GetReferralHistoryUseCase,
    private val hasUsedReferralCodeUseCase: HasUsedReferralCodeUseCase,
    private val recordSkipReferralUseCase: RecordSkipReferralUseCase,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel(), KoinComponent {
    private val _state = MutableStateFlow(ReferralState())
    val state: StateFlow<ReferralState> = _state.asStateFlow()

    /**
     * No replay and no buffer: emit waits until each collector has taken the effect, and an effect
     * emitted while nothing collects is not kept.
     */
    private val _effect = MutableSharedFlow<ReferralEffect>()
    val effect: SharedFlow<ReferralEffect> = _effect.asSharedFlow()

    private val errorHandler = errorHandlingFactory.handler()

    fun onEvent(event: ReferralEvent) {
        when (event) {
            ReferralEvent.Initialize -> initialize()
            is ReferralEvent.CodeChanged -> _state.update { it.copy(code = event.code, error = null) }
            ReferralEvent.ApplyCode -> applyCode()
            ReferralEvent.Skip -> skip()
        }
    }

    /**
     * Loads the user's code and invites. A user who has already answered the referral question
     * (applied a code or skipped) is sent on to the main screen.
     */
    private fun initialize() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isLoading = true) }
            // Without a user id nothing can be loaded. userIdOrReport has already reported the
            // failure, so only the spinner is turned off here.
            val userId = userIdOrReport() ?: return@launch _state.update { it.copy(isLoading = false) }
            // The code and the history load one after the other. A failure of either is reported
            // and leaves its field as it was, without stopping the other.
            getUserReferralCodeUseCase(userId)
                .onSuccess { code -> _state.update { it.copy(userReferralCode = code.orEmpty()) } }
                .onFailure(errorReporter::report)
            getReferralHistoryUseCase(userId)
                .onSuccess { referrals -> _state.update { it.copy(referrals = referrals) } }
                .onFailure(errorReporter::report)
            _state.update { it.copy(isLoading = false) }
            // Only a confirmed true leaves the screen; a false or a failed check keeps the user
            // here. The check runs only after isLoading is cleared.
            if (hasUsedReferralCodeUseCase().getOrNull() == true) _effect.emit(ReferralEffect.NavigateToDashboard)
        }
    }

    private fun applyCode() {
        // A second ApplyCode while one is in flight is ignored. isApplying is set inside the
        // coroutine, but viewModelScope's immediate main dispatcher runs that update before launch
        // returns when called on the main thread, so a quick second tap already sees it.
        if (_state.value.isApplying) return
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isApplying = true, error = null) }
            val userId = userIdOrReport() ?: return@launch _state.update { it.copy(isApplying = false) }
            // The code is read from state when the coroutine runs and is sent as typed, even when
            // empty; this method does no check of its own.
            when (val result = applyReferralCodeUseCase(userId, _state.value.code)) {
                is Result.Success -> {
                    // The success value is stored as rewardWords before the dashboard effect is
                    // emitted.
                    _state.update { it.copy(isApplying = false, rewardWords = result.data) }
                    _effect.emit(ReferralEffect.NavigateToDashboard)
                }
                is Result.Failure -> {
                    _state.update { it.copy(isApplying = false, error = result.error) }
                    // A refused code is the user's to correct; anything else is reported.
                    if (result.error !is ReferralError) errorReporter.report(result.error)
                }
            }
        }
    }

    /** Going on without a code; a failure to record the skip does not hold the user back. */
    private fun skip() {
        viewModelScope.launch(errorHandler) {
            // Whether getting the user id fails or recording the skip fails, the failure is
            // reported and the user is still navigated on.
            userIdOrReport()?.let { userId -> recordSkipReferralUseCase(userId).onFailure(errorReporter::report) }
            _effect.emit(ReferralEffect.NavigateToDashboard)
        }
    }

    /**
     * Resolves the user's id. A failure is reported here, so callers only need to stop on null.
     */
    private suspend fun userIdOrReport(): String? =
        when (val result = getUserIdUseCase()) {
            is Result.Success -> result.data
            is Result.Failure -> {
                errorReporter.report(result.error)
                null
            }
        }
}
