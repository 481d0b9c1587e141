/*
 * Runs the hotkeys dialog. It loads the stored trigger keys, lets the user capture new hold or
 * toggle keys from the trigger manager's key events, checks each capture against the other kind's
 * keys, and saves the result. Events come in through onEvent, and every change goes into the
 * single state flow the dialog reads. A capture takes over the trigger: startRecording empties
 * both key registrations, and stopRecording registers the stored keys again. stopRecording runs on
 * every way out of a capture, including save, hide and onCleared. Resets and saves do nothing
 * until load has filled saved.
 */
package com.almefen.flow.core.presentation.features.setting.hotkeys

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.domain.settings.SaveTriggerHotkeysUseCase
import com.almefen.flow.core.domain.settings.TriggerHotkeys
import com.almefen.flow.core.domain.settings.TriggerHotkeysError
import com.almefen.flow.core.domain.settings.ValidateTriggerHotkeysUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.platform.audio.RecordingTriggerManager
import com.almefen.flow.core.presentation.platform.keyboard.KeyEvent
import com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * Changes the trigger keys. New keys are taken from the global key hook (the codes the trigger
 * sees): every key pressed until the first release. While they are pressed the trigger is off, so
 * pressing the current keys does not dictate. Keys are checked as they are taken and again on save;
 * saved keys are registered with the trigger at once.
 */
@KoinViewModel
class HotkeysViewModel(
    private val recordingTriggerManager: RecordingTriggerManager,
    private val getTriggerHotkeysUseCase: GetTriggerHotkeysUseCase,
    private val saveTriggerHotkeysUseCase: SaveTriggerHotkeysUseCase,
    private val validateTriggerHotkeysUseCase: ValidateTriggerHotkeysUseCase,
    private val keyNameResolver: KeyNameResolver,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel(), Loggeable {
    private val _state = MutableStateFlow(HotkeysState())
    val state: StateFlow<HotkeysState> = _state.asStateFlow()

    private val errorHandler = errorHandlingFactory.handler()

    /** The stored keys with the platform's defaults; null until loaded. */
    private var saved: TriggerHotkeys? = null
    /**
     * The coroutine that collects key events. It is non-null only while a capture runs, and
     * stopRecording cancels it.
     */
    private var recordingJob: Job? = null
    /**
     * The distinct key codes of the current capture, in the order first pressed. Every start and
     * stop clears it.
     */
    private val recordedKeys = mutableListOf<Int>()

    /**
     * Reset events change only what the dialog shows, and nothing is stored until SaveHotkeys.
     * Both resets do nothing before load has set saved.
     */
    fun onEvent(event: HotkeysEvent) {
        when (event) {
            HotkeysEvent.Initialize -> load(show = false)
            HotkeysEvent.ShowHotkeysDialog -> load(show = true)
            HotkeysEvent.HideHotkeysDialog -> {
                // Stops any capture first, so the trigger gets the stored keys back before the
                // dialog closes.
                stopRecording()
                _state.update { it.copy(showHotkeysDialog = false, error = null) }
            }
            is HotkeysEvent.StartRecording -> startRecording(event.type)
            HotkeysEvent.CancelRecording -> stopRecording()
            is HotkeysEvent.ResetHotkey -> saved?.let { keys ->
                setKeys(event.type, if (event.type == HotkeyType.HOLD) keys.defaultHoldHotkeys else keys.defaultToggleHotkeys)
            }
            HotkeysEvent.ResetToDefault -> saved?.let { keys ->
                setKeys(HotkeyType.HOLD, keys.defaultHoldHotkeys)
                setKeys(HotkeyType.TOGGLE, keys.defaultToggleHotkeys)
            }
            HotkeysEvent.SaveHotkeys -> save()
        }
    }

    /**
     * Fills saved and shows the stored keys, or the defaults for a kind with none stored. A failed
     * read is reported and leaves the state as it was.
     */
    private fun load(show: Boolean) {
        viewModelScope.launch(errorHandler) {
            when (val result = getTriggerHotkeysUseCase()) {
                is Result.Success -> {
                    val keys = result.data
                    saved = keys
                    setKeys(HotkeyType.HOLD, keys.holdHotkeys ?: keys.defaultHoldHotkeys)
                    setKeys(HotkeyType.TOGGLE, keys.toggleHotkeys ?: keys.defaultToggleHotkeys)
                    // The OR with the current flag means a late Initialize, where show is false,
                    // cannot close a dialog that is already open.
                    _state.update { it.copy(showHotkeysDialog = show || it.showHotkeysDialog, error = null) }
                }
                is Result.Failure -> errorReporter.report(result.error)
            }
        }
    }

    /**
     * Sets one kind's keys and their display names in the same update, so the two lists stay
     * index-aligned; any shown error is cleared.
     */
    private fun setKeys(type: HotkeyType, keys: List<Int>) {
        val names = keys.map(keyNameResolver::resolve)
        _state.update {
            when (type) {
                HotkeyType.HOLD -> it.copy(holdHotkeys = keys, holdKeyNames = names, error = null)
                HotkeyType.TOGGLE -> it.copy(toggleHotkeys = keys, toggleKeyNames = names, error = null)
            }
        }
    }

    private fun startRecording(type: HotkeyType) {
        // stopRecording registers the stored keys again, so it must run before the two empty
        // registrations below, or the trigger would stay armed during capture.
        stopRecording()
        recordedKeys.clear()
        _state.update { it.copy(recordingType = type, recordedKeyNames = emptyList(), error = null) }
        // Empty lists for both kinds keep the trigger from reacting while the user presses the new
        // keys, the current ones included.
        recordingTriggerManager.registerHoldKeys(emptyList())
        recordingTriggerManager.registerToggleKeys(emptyList())
        // Started here, so keys pressed right after the edit button are not missed.
        recordingJob = viewModelScope.launch(errorHandler, start = CoroutineStart.UNDISPATCHED) {
            recordingTriggerManager.keyEvents.collect(::onKeyEvent)
        }
    }

    /**
     * Presses add a code only once, so pressing A, B, then A again records [A, B]; the first
     * release ends the capture. A release with nothing recorded, such as a key already held when
     * capture began, is ignored. Events that arrive with no capture kind set are dropped.
     */
    private fun onKeyEvent(event: KeyEvent) {
        val type = _state.value.recordingType ?: return
        if (event.pressed) {
            if (event.keyCode !in recordedKeys) recordedKeys += event.keyCode
            _state.update { it.copy(recordedKeyNames = recordedKeys.map(keyNameResolver::resolve)) }
            return
        }
        if (recordedKeys.isEmpty()) return
        val keys = recordedKeys.toList()
        // Checked against the other kind's keys as the dialog shows them, so unsaved edits to that
        // kind count too.
        when (val valid = validateTriggerHotkeysUseCase(keys, otherKindKeys(type))) {
            is Result.Success -> setKeys(type, keys)
            is Result.Failure -> {
                info { "Trigger keys $keys refused: ${valid.error}" }
                _state.update { it.copy(error = valid.error as? TriggerHotkeysError) }
            }
        }
        // Ends the capture whether the keys were taken or refused; on refusal the previous keys
        // stay shown, together with the error.
        stopRecording()
    }

    private fun otherKindKeys(type: HotkeyType): List<Int> =
        if (type == HotkeyType.HOLD) _state.value.toggleHotkeys else _state.value.holdHotkeys

    /** Ends the key capture and gives the trigger back the stored keys. */
    private fun stopRecording() {
        recordingJob?.cancel()
        recordingJob = null
        recordedKeys.clear()
        _state.update { it.copy(recordingType = null, recordedKeyNames = emptyList()) }
        // Before load, saved is null and no keys are registered here.
        saved?.let { register(it.holdHotkeys ?: it.defaultHoldHotkeys, it.toggleHotkeys ?: it.defaultToggleHotkeys) }
    }

    private fun register(hold: List<Int>, toggle: List<Int>) {
        recordingTriggerManager.registerHoldKeys(hold)
        recordingTriggerManager.registerToggleKeys(toggle)
    }

    /**
     * Checks both kinds against each other, hold first; the first refusal is shown and nothing is
     * stored. Returns at once if the keys were never loaded.
     */
    private fun save() {
        val keys = saved ?: return
        // Drops any capture in progress before the state is read, so the check and the save see
        // only finished keys.
        stopRecording()
        // A snapshot taken once, so edits made while the save runs do not change what is written
        // or registered.
        val state = _state.value
        val refused = (validateTriggerHotkeysUseCase(state.holdHotkeys, state.toggleHotkeys) as? Result.Failure)
            ?: (validateTriggerHotkeysUseCase(state.toggleHotkeys, state.holdHotkeys) as? Result.Failure)
        if (refused != null) {
            _state.update { it.copy(error = refused.error as? TriggerHotkeysError) }
            return
        }
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isSaving = true) }
            // Keys equal to the defaults are stored as not chosen, so they follow the defaults.
            val hold = state.holdHotkeys.takeUnless { it == keys.defaultHoldHotkeys }
            val toggle = state.toggleHotkeys.takeUnless { it == keys.defaultToggleHotkeys }
            when (val result = saveTriggerHotkeysUseCase(hold, toggle)) {
                is Result.Success -> {
                    // saved now mirrors what was written, so later stopRecording calls register
                    // these keys.
                    saved = keys.copy(holdHotkeys = hold, toggleHotkeys = toggle)
                    // The full shown lists go to the trigger, not the nullable stored ones.
                    register(state.holdHotkeys, state.toggleHotkeys)
                    // The dialog closes only after a successful write; on failure it stays open
                    // with its keys.
                    _state.update { it.copy(isSaving = false, showHotkeysDialog = false) }
                }
                is Result.Failure -> {
                    _state.update { it.copy(isSaving = false) }
                    errorReporter.report(result.error)
                }
            }
        }
    }

    /**
     * Stops a capture that is still running, so the stored keys are registered with the trigger
     * again when the view model is cleared.
     */
    override fun onCleared() {
        stopRecording()
    }
}
