package com.almefen.flow.core.presentation.coordinator

/** Requests mutation of the bubble-anchor surface. */
enum class BubbleSurfaceCommand {
    /**
     * Only two commands; the outcome of either is reported as a BubbleSurfaceCommandResult.
     */
    Attach,
    Detach,
}
