/*
 * Manages a list of shortcuts kept in the local config and the draft of the one being added or
 * edited. Screen events go through onEvent, which either changes draft fields in state directly or
 * launches coroutines that call the config use cases and write the results back into the state
 * flow. The state holds the loaded list, a loading flag, the id of the shortcut being edited and
 * the draft text. One-off toast messages go out through the effect flow.
 */
package com.almefen.flow.core.presentation.features.shortcuts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.config.entity.Shortcut
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class ShortcutsViewModel(
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    internal val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    internal val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {

    internal val _state = MutableStateFlow(ShortcutsState())
    val state: StateFlow<ShortcutsState> = _state.asStateFlow()

    /**
     * Created with no replay or buffer, so a toast emitted while nothing collects is lost rather
     * than shown later.
     */
    internal val _effect = MutableSharedFlow<ShortcutsEffect>()
    val effect: SharedFlow<ShortcutsEffect> = _effect.asSharedFlow()

    /**
     * Used only for launches that call the config use cases; the toast-only launches in
     * saveShortcut run without it.
     */
    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    fun onEvent(event: ShortcutsEvent) {
        when (event) {
            ShortcutsEvent.LoadShortcuts -> loadShortcuts()
            is ShortcutsEvent.StartEdit -> startEdit(event.shortcut)
            // Cancelling sets the edit id back to null and empties both draft fields, so the next
            // save is treated as a new shortcut.
            ShortcutsEvent.CancelEdit -> clearDraft()
            is ShortcutsEvent.UpdateDraftTrigger -> _state.update { it.copy(draftTrigger = event.value) }
            is ShortcutsEvent.UpdateDraftValue -> _state.update { it.copy(draftValue = event.value) }
            ShortcutsEvent.SaveShortcut -> saveShortcut()
            is ShortcutsEvent.DeleteShortcut -> deleteShortcut(event.id)
        }
    }

    private fun loadShortcuts() {
        viewModelScope.launch(errorHandler) {
            // Both result branches clear the loading flag, whether the config loaded or the
            // failure went to the error reporter.
            _state.update { it.copy(isLoading = true) }
            when (val result = getLocalConfigUseCase()) {
                is Result.Success -> {
                    val localConfig = result.data
                    _state.update { it.copy(shortcuts = localConfig.shortcuts, isLoading = false) }
                }

                is Result.Failure -> {
                    _state.update { it.copy(isLoading = false) }
                    errorReporter.report(result.error)
                }
            }
        }
    }

    private fun startEdit(shortcut: Shortcut) {
        _state.update {
            it.copy(
                editingShortcutId = shortcut.id,
                draftTrigger = shortcut.trigger,
                draftValue = shortcut.value,
            )
        }
    }

    private fun clearDraft() {
        _state.update {
            it.copy(
                editingShortcutId = null,
                draftTrigger = "",
                draftValue = "",
            )
        }
    }

    private fun saveShortcut() {
        // Trimming means a draft of only spaces counts as empty and is rejected.
        val trigger = _state.value.draftTrigger.trim()
        val value = _state.value.draftValue.trim()
        if (trigger.isEmpty() || value.isEmpty()) {
            viewModelScope.launch {
                _effect.emit(ShortcutsEffect.ShowToast("Enter both a trigger phrase and a value"))
            }
            return
        }

        val editingId = _state.value.editingShortcutId
        // Triggers are compared without regard to case, and the shortcut being edited is skipped.
        // For example, editing shortcut "a" from "Hi" to "hi" passes. It is blocked if another
        // shortcut has "HI". With a null edit id every shortcut is checked.
        val isDuplicate = _state.value.shortcuts.any {
            it.id != editingId && it.trigger.equals(trigger, ignoreCase = true)
        }
        if (isDuplicate) {
            viewModelScope.launch {
                _effect.emit(ShortcutsEffect.ShowToast("A shortcut with that trigger already exists"))
            }
            return
        }

        // Both checks run at once against the current state; only input that passes them reaches
        // this coroutine.
        viewModelScope.launch(
            errorHandler,
            block = ShortcutsViewModelSaveShortcutClosure(editingId, this, trigger, value),
        )
    }

    private fun deleteShortcut(id: String) {
        viewModelScope.launch(errorHandler) {
            // The list is filtered from the current state; an id that is not present leaves it
            // unchanged, but the config is still written.
            val updatedShortcuts = _state.value.shortcuts.filter { it.id != id }
            // The stored list is replaced with the filtered one, and the screen state changes only
            // after success, so a failure leaves the shown list as it was.
            when (val result = updateLocalConfigUseCase { config ->
                config.copy(shortcuts = updatedShortcuts)
            }) {
                is Result.Success -> _state.update { it.copy(shortcuts = updatedShortcuts) }
                is Result.Failure -> errorReporter.report(result.error)
            }
        }
    }
}
