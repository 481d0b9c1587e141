package com.almefen.flow.core.presentation.features.root.coordinator

/** What the coordinator does when the user discards: nothing, or cancel the active session. */
enum class DiscardAction {
    NONE,
    CANCEL_ACTIVE_SESSION,
}
