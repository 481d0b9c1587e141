package com.almefen.flow.core.presentation.platform.keyboard

/**
 * Destination after keyboard-initiated actions (settings shortcuts, recovery, etc.).
 */
enum class KeyboardOpenAction {
    /**
     * Order matters only to ordinal-based code; the resolver matches by name, not position.
     */
    Settings,
    Recovery,
    App,

    /** Host app warm-session deep link. */
    WarmSession,
}
