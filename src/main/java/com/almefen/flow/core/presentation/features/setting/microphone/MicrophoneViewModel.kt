/*
 * Keeps the microphone card's list and choice in step with the local config. loadMicrophones reads
 * the available devices, then the selected one. ShowDialog seeds the dialog's temporary choice and
 * reloads. saveSelection writes the chosen id to the local config and emits a microphone change.
 * The collector started in init reloads on every such change, so a save made here also causes a
 * reload.
 */
package com.almefen.flow.core.presentation.features.setting.microphone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.audio.usecase.GetAvailableMicrophonesUseCase
import com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase
import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * Lists the capture devices and stores the chosen one's id in the local config. A saved choice is
 * announced as a microphone change, so the recorder takes it for the next dictation; a device
 * plugged in or out refreshes the list.
 */
@KoinViewModel
class MicrophoneViewModel(
    private val getSelectedMicrophoneUseCase: GetSelectedMicrophoneUseCase,
    private val getAvailableMicrophonesUseCase: GetAvailableMicrophonesUseCase,
    private val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    private val eventDispatcher: EventDispatcher,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {
    private val _state = MutableStateFlow(MicrophoneState())
    val state: StateFlow<MicrophoneState> = _state.asStateFlow()

    private val errorHandler = errorHandlingFactory.handler()

    init {
        viewModelScope.launch(errorHandler) {
            // Runs for the life of the view model and also catches the event that saveSelection
            // emits itself.
            eventDispatcher.events.filterIsInstance<ConfigUpdatedEvent.Microphone>().collect { loadMicrophones() }
        }
    }

    fun onEvent(event: MicrophoneEvent) {
        when (event) {
            MicrophoneEvent.LoadMicrophones -> loadMicrophones()
            MicrophoneEvent.ShowDialog -> {
                // The temporary choice is set before the reload, so the dialog opens on the
                // current microphone while the list refreshes.
                _state.update { it.copy(showDialog = true, temporarySelection = it.selectedMicrophone) }
                loadMicrophones()
            }
            // Clearing the temporary choice drops an unsaved pick when the dialog closes.
            MicrophoneEvent.HideDialog -> _state.update { it.copy(showDialog = false, temporarySelection = null) }
            is MicrophoneEvent.SelectMicrophone -> _state.update { it.copy(temporarySelection = event.microphone) }
            MicrophoneEvent.SaveSelection -> saveSelection()
        }
    }

    private fun loadMicrophones() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isLoading = true) }
            // The selected microphone is read only after the list read succeeds; its result is
            // reduced with getOrNull and shown as it comes.
            when (val result = getAvailableMicrophonesUseCase()) {
                is Result.Success -> {
                    val selected = getSelectedMicrophoneUseCase().getOrNull()
                    _state.update {
                        it.copy(availableMicrophones = result.data, selectedMicrophone = selected, isLoading = false)
                    }
                }
                is Result.Failure -> {
                    _state.update { it.copy(isLoading = false) }
                    errorReporter.report(result.error)
                }
            }
        }
    }

    private fun saveSelection() {
        // Read before launching, so a later pick does not change this save; a null choice writes a
        // null id.
        val microphone = _state.value.temporarySelection
        viewModelScope.launch(errorHandler) {
            // Only selectedMic changes; copy keeps the rest of the local config.
            when (val result = updateLocalConfigUseCase { it.copy(selectedMic = microphone?.id) }) {
                is Result.Success -> {
                    _state.update { it.copy(selectedMicrophone = microphone, showDialog = false, temporarySelection = null) }
                    // Emitted after the state is updated; the collector started in init then
                    // reloads the list and the selection.
                    eventDispatcher.emit(ConfigUpdatedEvent.Microphone)
                }
                is Result.Failure -> errorReporter.report(result.error)
            }
        }
    }
}
