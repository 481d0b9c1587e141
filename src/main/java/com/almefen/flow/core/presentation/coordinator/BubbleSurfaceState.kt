/*
 * Sealed states of the bubble surface: an attach or detach in progress carries an operation id,
 * while detached, unavailable and failed states carry a reason.
 */
package com.almefen.flow.core.presentation.coordinator

sealed interface BubbleSurfaceState {
    data class Detached(val reason: BubbleSurfaceDetachedReason) : BubbleSurfaceState

    data class Attaching(val operationId: Long) : BubbleSurfaceState

    data object Attached : BubbleSurfaceState

    data class Detaching(val operationId: Long) : BubbleSurfaceState

    data class Unavailable(val reason: BubbleSurfaceUnavailableReason) : BubbleSurfaceState

    /**
     * Keeps which operation failed next to the cause.
     */
    data class Failed(
        val operation: BubbleSurfaceOperation,
        val reason: BubbleSurfaceFailureReason,
    ) : BubbleSurfaceState
}
