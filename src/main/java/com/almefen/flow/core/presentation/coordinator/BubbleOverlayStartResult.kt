/*
 * Return type of BubbleOverlayCoordinator.start: Attached carries nothing, while Unavailable and
 * Failed each carry their own reason enum, so a when over it can be exhaustive.
 */
package com.almefen.flow.core.presentation.coordinator

sealed interface BubbleOverlayStartResult {
    data object Attached : BubbleOverlayStartResult

    /**
     * Start could not attach to a surface.
     */
    data class Unavailable(
        val reason: BubbleSurfaceUnavailableReason,
    ) : BubbleOverlayStartResult

    data class Failed(
        val reason: BubbleSurfaceFailureReason,
    ) : BubbleOverlayStartResult
}
