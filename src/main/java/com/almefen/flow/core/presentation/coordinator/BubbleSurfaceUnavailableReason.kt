/*
 * Lists why the bubble surface is unavailable, as carried by BubbleSurfaceState.Unavailable.
 */
package com.almefen.flow.core.presentation.coordinator

enum class BubbleSurfaceUnavailableReason {
    OverlayPermissionMissing,
    UnsupportedPlatform,
}
