/*
 * Folds home screen events and several sources into one HomeState. Initialize reloads the hold
 * keys on every call, but it starts the stats, recording and bubble visibility collections only
 * once per instance. All of them run in viewModelScope, so they end when the view model is
 * cleared. Each source writes just its own fields through update, which retries on concurrent
 * changes, so no writer loses another's fields.
 */
package com.almefen.flow.core.presentation.features.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.usecase.ObserveTranscriptionStatsUseCase
import com.almefen.flow.core.domain.deeplinks.DeepLink
import com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.domain.values.toAppError
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents
import com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * The home dashboard: dictation totals, the hold keys of the hotkey hint, whether a dictation is
 * recording now, and the floating bubble's status.
 */
@KoinViewModel
class HomeViewModel(
    private val transcriptionEvents: TranscriptionEvents,
    private val observeTranscriptionStatsUseCase: ObserveTranscriptionStatsUseCase,
    private val getTriggerHotkeysUseCase: GetTriggerHotkeysUseCase,
    private val errorReporter: ErrorReporter,
    private val keyNameResolver: KeyNameResolver,
    private val bubbleVisibility: BubbleVisibilityConsumer,
    private val deeplinkLauncher: DeeplinkLauncher,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {

    private val _state = MutableStateFlow(HomeState())
    val state: StateFlow<HomeState> = _state.asStateFlow()

    /**
     * Given to every launch here, so an exception the launched block does not catch is handed to
     * the error reporter.
     */
    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    /**
     * Set by the first Initialize and never cleared, so later Initialize events only reload the
     * hold keys.
     */
    private var observing = false

    fun onEvent(event: HomeEvent) {
        when (event) {
            HomeEvent.Initialize -> initialize()
            HomeEvent.ShowBubble -> viewModelScope.launch(errorHandler) {
                // onFailure hands a failed preference write's error to the reporter; a success
                // needs no handling here.
                bubbleVisibility.setPreferenceEnabled(true).onFailure(errorReporter::report)
            }
            // Runs directly, outside any coroutine, since launching the deep link does not
            // suspend.
            HomeEvent.RecoverBubblePermission -> deeplinkLauncher.launch(DeepLink.PermissionRecovery)
        }
    }

    private fun initialize() {
        // The hold keys are read again on every visit, since they may have been changed in the
        // settings meanwhile; the observations start once per view model.
        loadHoldKeys()
        if (observing) return
        // Set before the collections start, so an Initialize arriving again returns above and no
        // flow is collected twice.
        observing = true
        observeStats()
        observeRecording()
        // Copies each visibility value into the state until viewModelScope is cancelled.
        bubbleVisibility.state
            .onEach { visibility -> _state.update { it.copy(bubbleVisibility = visibility) } }
            .launchIn(viewModelScope)
    }

    private fun loadHoldKeys() {
        viewModelScope.launch(errorHandler) {
            when (val result = getTriggerHotkeysUseCase()) {
                is Result.Success -> {
                    // A null holdHotkeys falls back to the defaults; an empty list is kept and
                    // shows no keys.
                    val keys = result.data.holdHotkeys ?: result.data.defaultHoldHotkeys
                    // Each key becomes its display name through the resolver, in the same order.
                    _state.update { it.copy(holdKeys = keys.map(keyNameResolver::resolve)) }
                }
                is Result.Failure -> errorReporter.report(result.error)
            }
        }
    }

    private fun observeStats() {
        // Each stats value also ends loading and clears any earlier error.
        observeTranscriptionStatsUseCase()
            .onEach { stats -> _state.update { it.copy(stats = stats, isLoading = false, error = null) } }
            .catch { throwable ->
                val error = throwable.toAppError()
                // catch ends the collection, so after a failure the stats stop updating. Because
                // observing stays true, a later Initialize does not restart it.
                _state.update { it.copy(isLoading = false, error = error.message) }
                errorReporter.report(error)
            }
            .launchIn(viewModelScope)
    }

    private fun observeRecording() {
        // Only recording events change isRecording; any other event returns from the lambda and
        // leaves the state untouched.
        transcriptionEvents.generateTranscriptionEvents
            .onEach { event ->
                val recording = when (event) {
                    is GenerateTranscriptionEvent.RecordingStarted -> true
                    is GenerateTranscriptionEvent.RecordingCompleted,
                    is GenerateTranscriptionEvent.RecordingCancelled,
                    is GenerateTranscriptionEvent.Failed -> false
                    else -> return@onEach
                }
                // E.g. RecordingStarted then Failed leaves isRecording false, as do a completion
                // and a cancellation.
                _state.update { it.copy(isRecording = recording) }
            }
            .launchIn(viewModelScope)
    }
}
