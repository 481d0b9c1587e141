/*
 * Three failure causes, carried by the Failed case of BubbleOverlayStartResult.
 */
package com.almefen.flow.core.presentation.coordinator

enum class BubbleSurfaceFailureReason {
    PlatformError,
    VerificationFailed,
    AttachmentTimedOut,
}
