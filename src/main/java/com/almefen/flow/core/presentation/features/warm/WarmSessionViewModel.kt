/*
 * Holds the warm-session screen state and turns user events into session requests on the shared
 * event dispatcher. On creation it restores a persisted session only if the liveness evaluator
 * reports it ready, then subscribes to dispatcher events. Start and stop update the local state at
 * once, and later state or lifecycle events from the dispatcher overwrite it.
 */
package com.almefen.flow.core.presentation.features.warm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.almefen.flow.core.domain.deeplinks.DeepLink
import com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.WarmSessionFailureReason
import com.almefen.flow.core.domain.events.WarmSessionLifecycleChanged
import com.almefen.flow.core.domain.events.WarmSessionPhase
import com.almefen.flow.core.domain.events.WarmSessionRequested
import com.almefen.flow.core.domain.events.WarmSessionStateChanged
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.presentation.coordinator.WarmSessionLivenessEvaluator
import com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import com.almefen.flow.core.presentation.platform.permission.PermissionStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class WarmSessionViewModel(
    private val eventDispatcher: EventDispatcher,
    private val stateReader: WarmSessionStateReader,
    private val permissionOrchestrator: PermissionOrchestrator,
    private val deeplinkLauncher: DeeplinkLauncher,
) : ViewModel() {

    /**
     * Starts as a default WarmSessionUiState; init replaces it only when the persisted session is
     * still live.
     */
    private val _state = MutableStateFlow(
        WarmSessionUiState(),
    )
    val state: StateFlow<WarmSessionUiState> = _state.asStateFlow()

    init {
        val persistedState = stateReader.read()
        // Liveness is judged against the current clock, so a persisted session past its expiry
        // stays unrestored.
        val liveness = WarmSessionLivenessEvaluator.evaluate(
            state = persistedState,
            nowMillis = currentTimeMillis(),
        )
        if (liveness.isReady) {
            _state.value = WarmSessionUiState(
                active = true,
                sessionId = persistedState.sessionId,
                expiresAtMillis = persistedState.expiresAtMillis,
                keyboardVisible = persistedState.keyboardVisible,
                phase = WarmSessionUiPhase.ACTIVE,
            )
        }
        // Subscriptions start after the restore, so any later dispatcher event overwrites the
        // restored state.
        observeWarmSessionState()
    }

    fun onEvent(event: WarmSessionEvent) {
        when (event) {
            is WarmSessionEvent.Toggle -> toggle()
            is WarmSessionEvent.Start -> start()
            is WarmSessionEvent.Retry -> start()
            is WarmSessionEvent.OpenPermissionRecovery -> deeplinkLauncher.launch(DeepLink.PermissionRecovery)
        }
    }

    private fun toggle() {
        if (_state.value.active) {
            stop()
        } else {
            start()
        }
    }

    private fun start() {
        // Repeated taps while STARTING or already active emit no second request.
        if (_state.value.active || _state.value.phase == WarmSessionUiPhase.STARTING) return

        // A missing permission marks the state FAILED without emitting a request and leaves active
        // unchanged.
        if (!isMicrophoneGranted()) {
            _state.value = _state.value.copy(
                phase = WarmSessionUiPhase.FAILED,
                failureReason = WarmSessionFailureReason.MICROPHONE_PERMISSION_DENIED,
            )
            return
        }

        // Clearing failureReason drops the reason from an earlier denial or failure on each new
        // attempt.
        _state.value = _state.value.copy(
            phase = WarmSessionUiPhase.STARTING,
            failureReason = null,
        )
        eventDispatcher.emit(
            WarmSessionRequested(active = true),
        )
    }

    /**
     * Returns true when the microphone permission is not required or is already granted.
     */
    private fun isMicrophoneGranted(): Boolean {
        val mic = Permission.Microphone
        // When the orchestrator reports the permission as not required, check is never called.
        if (!permissionOrchestrator.isRequired(mic)) return true
        return permissionOrchestrator.check(mic) is PermissionStatus.Granted
    }

    private fun stop() {
        // Stop updates local state before emitting, keeps the current failureReason, and has no
        // pending-start guard.
        _state.value = _state.value.copy(
            active = false,
            phase = WarmSessionUiPhase.INACTIVE,
        )
        eventDispatcher.emit(
            WarmSessionRequested(active = false),
        )
    }

    private fun observeWarmSessionState() {
        // Each WarmSessionStateChanged builds a fresh state, so any field not passed, such as
        // failureReason, falls back to the WarmSessionUiState default.
        eventDispatcher.events
            .filterIsInstance<WarmSessionStateChanged>()
            .onEach { event ->
                _state.value = WarmSessionUiState(
                    active = event.active,
                    sessionId = event.sessionId,
                    expiresAtMillis = event.expiresAtMillis,
                    keyboardVisible = event.keyboardVisible,
                    phase = if (event.active) WarmSessionUiPhase.ACTIVE else WarmSessionUiPhase.INACTIVE,
                )
            }
            .launchIn(viewModelScope)

        // Lifecycle events patch the current state instead of replacing it. For example, an event
        // with phase FAILED and a null sessionId keeps the previous id, sets active to false, and
        // takes the event's failureReason even when it is null.
        eventDispatcher.events
            .filterIsInstance<WarmSessionLifecycleChanged>()
            .onEach { event ->
                _state.value = _state.value.copy(
                    sessionId = event.sessionId ?: _state.value.sessionId,
                    active = event.phase == WarmSessionPhase.ACTIVE,
                    phase = event.phase.toUiPhase(),
                    failureReason = event.failureReason,
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Maps each domain phase to the UI phase of the same name; the when must be exhaustive, so a
     * new WarmSessionPhase value needs a branch here.
     */
    private fun WarmSessionPhase.toUiPhase(): WarmSessionUiPhase {
        return when (this) {
            WarmSessionPhase.INACTIVE -> WarmSessionUiPhase.INACTIVE
            WarmSessionPhase.STARTING -> WarmSessionUiPhase.STARTING
            WarmSessionPhase.ACTIVE -> WarmSessionUiPhase.ACTIVE
            WarmSessionPhase.FAILED -> WarmSessionUiPhase.FAILED
        }
    }
}
