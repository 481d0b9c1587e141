/*
 * Turns key events from a KeyEventSource into recording start and stop events, all under one lock,
 * because calls arrive from the source's delivery coroutine, the pending-hold coroutine and
 * outside callers. pressedKeys mirrors the keys that are down. A hold match launches a delayed
 * start, a toggle match flips toggleActive at once, and both kinds emit HoldStarted and
 * HoldStopped. Keys are tracked from startKeyEvents on, but triggers fire only after
 * startTriggerEvents.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.mode.OperationModeSwitcher
import com.almefen.flow.core.presentation.di.RecordingTriggerModeSwitcher
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.features.root.coordinator.RecordingTriggerEvent
import com.almefen.flow.core.presentation.platform.keyboard.KeyEvent
import com.almefen.flow.core.presentation.platform.keyboard.KeyEventSource
import com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * Hold: once exactly the hold keys have been down for [MIN_HOLD_DURATION_MS], recording starts,
 * and it stops when one of them is released. A shorter press, or another key joining before
 * then (a shortcut such as Ctrl+C), starts nothing. Toggle: pressing exactly the toggle keys
 * starts recording, pressing them again stops it. While one kind is recording the other is
 * ignored.
 */
@Single(binds = [RecordingTriggerManager::class])
class DefaultRecordingTriggerManager(
    private val keyEventSourceFactory: KeyEventSourceFactory,
    @RecordingTriggerModeSwitcher private val operationModeSwitcher: OperationModeSwitcher,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : RecordingTriggerManager, Loggeable {

    private val scope = CoroutineScope(contextProvider.default + SupervisorJob() + errorHandlingFactory.handler())
    private val lock = Any()

    private val _triggerEvents = MutableSharedFlow<RecordingTriggerEvent>(extraBufferCapacity = 8)
    override val triggerEvents: SharedFlow<RecordingTriggerEvent> = _triggerEvents.asSharedFlow()

    private val _keyEvents = MutableSharedFlow<KeyEvent>(extraBufferCapacity = 16)
    override val keyEvents: SharedFlow<KeyEvent> = _keyEvents.asSharedFlow()

    private var holdKeys: Set<Int> = emptySet()
    private var toggleKeys: Set<Int> = emptySet()
    private var triggerEventsStarted = false
    private var keyEventSource: KeyEventSource? = null

    private val pressedKeys = mutableSetOf<Int>()
    private var pendingHold: Job? = null
    private var holdActive = false
    private var toggleActive = false

    override fun registerHoldKeys(keys: List<Int>) = synchronized(lock) { holdKeys = keys.toSet() }

    override fun registerToggleKeys(keys: List<Int>) = synchronized(lock) { toggleKeys = keys.toSet() }

    override fun startTriggerEvents() = synchronized(lock) { triggerEventsStarted = true }

    override fun startKeyEvents() {
        synchronized(lock) {
            if (keyEventSource != null) return
            keyEventSource = keyEventSourceFactory.create()
            // The source is created under the lock but started outside it. A second call while a
            // source exists returns without creating another.
            keyEventSource
        }?.start(::onKeyEvent)
    }

    override fun stopKeyEvents() {
        val source = synchronized(lock) {
            val source = keyEventSource ?: return
            keyEventSource = null
            // Clears the tracked keys and flags, so a key held at stop leaves no stale press or
            // recording flag for the next start; no HoldStopped is emitted here.
            pressedKeys.clear()
            pendingHold?.cancel()
            pendingHold = null
            holdActive = false
            toggleActive = false
            source
        }
        source.stop()
    }

    override fun cleanup() {
        stopKeyEvents()
        synchronized(lock) { triggerEventsStarted = false }
    }

    internal fun onKeyEvent(event: KeyEvent) = synchronized(lock) {
        // Every event goes to keyEvents, even before trigger events start. tryEmit never blocks
        // under the lock, so an event is dropped when subscribers have left the buffer full.
        _keyEvents.tryEmit(event)
        if (event.pressed) onKeyPressed(event.keyCode) else onKeyReleased(event.keyCode)
    }

    private fun onKeyPressed(keyCode: Int) {
        // Auto-repeat sends the same press again while a key is held; only the first counts.
        if (!pressedKeys.add(keyCode) || !triggerEventsStarted) return
        pendingHold?.cancel()
        pendingHold = null
        // Toggle is checked first, so when both sets are equal the toggle wins and no hold ever
        // pends. Example: with toggle keys {A, B}, pressing A gives {A}, which is no match; B then
        // gives {A, B} and starts recording.
        if (toggleKeys.isNotEmpty() && pressedKeys == toggleKeys && !holdActive) {
            toggleActive = !toggleActive
            emit(if (toggleActive) RecordingTriggerEvent.HoldStarted else RecordingTriggerEvent.HoldStopped)
            return
        }
        if (holdKeys.isNotEmpty() && pressedKeys == holdKeys && !holdActive && !toggleActive) {
            pendingHold = scope.launch {
                delay(MIN_HOLD_DURATION_MS)
                synchronized(lock) {
                    // A press or release can cancel this job while it waits for the lock, and that
                    // cancellation does not stop it there. The identity check lets only the
                    // still-current pending hold start recording.
                    if (pendingHold !== coroutineContext[Job]) return@launch
                    pendingHold = null
                    holdActive = true
                    emit(RecordingTriggerEvent.HoldStarted)
                }
            }
        }
    }

    private fun onKeyReleased(keyCode: Int) {
        if (!pressedKeys.remove(keyCode)) return
        // Released before the minimum: a tap, not a dictation.
        pendingHold?.cancel()
        pendingHold = null
        // Only the release of a hold key ends a hold recording; releasing toggle keys changes
        // nothing.
        if (holdActive && keyCode in holdKeys) {
            holdActive = false
            emit(RecordingTriggerEvent.HoldStopped)
        }
    }

    private fun emit(event: RecordingTriggerEvent) {
        debug { "Trigger $event (mode ${operationModeSwitcher.operationMode})" }
        _triggerEvents.tryEmit(event)
    }

    companion object {
        /** Hold presses shorter than this start nothing. */
        const val MIN_HOLD_DURATION_MS = 300L
    }
}
