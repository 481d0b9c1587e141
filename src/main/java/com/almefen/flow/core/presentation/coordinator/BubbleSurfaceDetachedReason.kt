/*
 * Five causes for a detached surface, from NotInitialized through Cleanup.
 */
package com.almefen.flow.core.presentation.coordinator

enum class BubbleSurfaceDetachedReason {
    NotInitialized,
    Requested,
    BecameIneligible,
    UnexpectedDetach,
    Cleanup,
}
