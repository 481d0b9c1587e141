package com.almefen.flow.core.presentation.coordinator

/** State of the bubble-anchor surface after a command. */
enum class BubbleSurfaceCommandResult {
    /**
     * Unavailable and Failed sit beside Attached and Detached, so a command's outcome is never
     * just a boolean.
     */
    Attached,
    Detached,
    Unavailable,
    Failed,
}
