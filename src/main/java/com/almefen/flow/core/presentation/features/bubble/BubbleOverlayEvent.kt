package com.almefen.flow.core.presentation.features.bubble

/** What the user did on the bubble. */
sealed interface BubbleOverlayEvent {
    /** Start or stop a dictation. */
    data object HandleTap : BubbleOverlayEvent

    data object Dismiss : BubbleOverlayEvent

    data object CancelRecording : BubbleOverlayEvent

    data object OpenSettings : BubbleOverlayEvent

    /**
     * Switches the quick action [action] on or off; its state is shown in
     * BubbleOverlayState.quickActions.
     */
    data class ToggleQuickAction(val action: BubbleQuickActionId) : BubbleOverlayEvent
}
