package com.almefen.flow.core.presentation.features.setting.microphone

import com.almefen.flow.core.domain.audio.entities.Microphone

/**
 * The microphone card and its dialog: [selectedMicrophone] is the one recording now,
 * [temporarySelection] the one picked in the open dialog and not saved yet.
 */
data class MicrophoneState(
    val availableMicrophones: List<Microphone> = emptyList(),
    val selectedMicrophone: Microphone? = null,
    val temporarySelection: Microphone? = null,
    val showDialog: Boolean = false,
    val isLoading: Boolean = false,
)

/**
 * SelectMicrophone changes only the dialog's pick. The chosen device is stored only on
 * SaveSelection, and HideDialog drops the pick.
 */
sealed interface MicrophoneEvent {
    data object LoadMicrophones : MicrophoneEvent
    data object ShowDialog : MicrophoneEvent
    data object HideDialog : MicrophoneEvent
    data class SelectMicrophone(val microphone: Microphone) : MicrophoneEvent
    data object SaveSelection : MicrophoneEvent
}
