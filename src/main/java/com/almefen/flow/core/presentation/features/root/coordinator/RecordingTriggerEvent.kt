package com.almefen.flow.core.presentation.features.root.coordinator

/** A start or stop request from the trigger keys; a toggle press is reported the same way. */
sealed interface RecordingTriggerEvent {
    /**
     * There is no separate toggle event; toggle presses come through these two objects as well.
     */
    data object HoldStarted : RecordingTriggerEvent

    data object HoldStopped : RecordingTriggerEvent
}
