/*
 * Runs app startup routing. On Initialize it starts event and deeplink collectors, forwards any
 * pending root deeplink, checks authentication, then emits a navigation effect to Login,
 * Onboarding or Main. Results reach the UI only as RootEffect values on the effect flow. For
 * logged-in users the stored display language is applied before the Onboarding or Main effect is
 * emitted. Use-case failures and UI errors are sent to ErrorReporter, whose error stream is
 * collected in viewModelScope.
 */
package com.almefen.flow.core.presentation.features.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.locale.AppDisplayLanguage
import com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.core.presentation.navigation.Destination
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class RootViewModel(
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val getAuthStatusUseCase: GetAuthStatusUseCase,
    internal val eventDispatcher: EventDispatcher,
    private val errorReporter: ErrorReporter,
    internal val deeplinkManager: DeeplinkManager,
    errorHandlingFactory: ErrorHandlingFactory,
    private val appDisplayLanguageApplier: AppDisplayLanguageApplier
) : ViewModel(), Loggeable {

    /**
     * Created once per ViewModel and added to the context of the initialize coroutine, so its
     * child launches run with it too.
     */
    private val errorHandler = errorHandlingFactory.handler()

    // Effects
    internal val _effect = MutableSharedFlow<RootEffect>()
    /**
     * The underlying flow has no replay or buffer, so emit suspends until current subscribers take
     * the value, and values emitted while nobody collects are lost.
     */
    val effect: SharedFlow<RootEffect> = _effect.asSharedFlow()

    /**
     * Handles events from the Root Composable.
     *
     * @param event The [RootEvent] to be handled.
     */
    fun onEvent(event: RootEvent) {
        when (event) {
            is RootEvent.Initialize -> initialize()
            is RootEvent.ReportUiError -> onReportUiError(event.error)
        }
    }

    /**
     * Initializes the ViewModel by checking the user's authentication status
     * and determining the appropriate navigation destination.
     */
    private fun initialize() {
        // UNDISPATCHED children run on the caller's thread up to their first suspension, so both
        // collectors are already set up before the deeplink is read and the auth check starts.
        viewModelScope.launch(errorHandler) {
            launch(
                start = CoroutineStart.UNDISPATCHED,
                block = RootViewModelInitializeEventsClosure(this@RootViewModel),
            )
            // Current deeplink, read before collecting further ones
            val initialDeeplink = deeplinkManager.event.value
            // A mutable flag set to true, shared with the deeplink collector below.
            val isFirstValue = AtomicReference<Boolean?>(true)
            launch(
                start = CoroutineStart.UNDISPATCHED,
                block = RootViewModelInitializeDeeplinkClosure(this@RootViewModel, isFirstValue, initialDeeplink),
            )

            // Runs in order: a pending root deeplink effect is emitted before the auth-driven
            // navigation effect.
            processPendingDeeplink()
            checkAuthStatusSuspended()
        }

        // Starts synchronously, outside the coroutine above and without errorHandler in its
        // context.
        observeErrorDispatcher()
    }

    // Process pending deeplink if exists
    private suspend fun processPendingDeeplink() {
        deeplinkManager.event.value?.let { destination ->
            if (destination is Destination.Root) {
                // The deeplink is consumed before its effect is emitted. Non-Root destinations are
                // left pending in the manager.
                deeplinkManager.consume()
                _effect.emit(RootEffect.NavigateToDeeplink(destination))
            }
        }
    }

    private suspend fun checkAuthStatusSuspended() {
        // A Failure is reported only, and no navigation effect is emitted.
        when (val result = getAuthStatusUseCase()) {
            is Result.Failure -> errorReporter.report(result.error)
            is Result.Success -> {
                val isUserLogged = result.data
                if (isUserLogged) {
                    handleUserLogged()
                } else {
                    // Logged-out users go straight to Login, and config loading and the language
                    // change are skipped.
                    _effect.emit(RootEffect.NavigateTo(Destination.Root.Login))
                }
            }
        }
    }

    /**
     * Handles the case when the user is logged in
     * Applies app display language before navigating.
     */
    private suspend fun handleUserLogged() {
        when (val result = getLocalConfigUseCase()) {
            is Result.Failure -> errorReporter.report(result.error)
            is Result.Success -> {
                val config = result.data
                // A null stored language falls back to SYSTEM.
                val appLang = config.appDisplayLanguage ?: AppDisplayLanguage.SYSTEM
                appDisplayLanguageApplier.apply(appLang)
                val isOnboarded = config.onboarded
                if (isOnboarded) {
                    _effect.emit(RootEffect.NavigateTo(Destination.Root.Main))
                } else {
                    _effect.emit(RootEffect.NavigateTo(Destination.Root.Onboarding))
                }
            }
        }
    }

    private fun observeErrorDispatcher() {
        viewModelScope.launch {
            // Errors from errorReporter pass through the filter wrapper and are collected until
            // viewModelScope is cancelled.
            RootViewModelObserveErrorDispatcherInvokeSuspendInlinedFilterClosure(errorReporter.errors)
                .collect(RootViewModelObserveErrorDispatcherSnackbarClosure(this@RootViewModel))
        }
    }

    private fun onReportUiError(error: AppError) {
        // UI errors are sent to the same reporter whose stream observeErrorDispatcher collects.
        errorReporter.report(error)
    }
}
