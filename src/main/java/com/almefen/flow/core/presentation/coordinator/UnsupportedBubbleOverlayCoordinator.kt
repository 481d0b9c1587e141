/*
 * Satisfies BubbleOverlayCoordinator with fixed answers. start reports Unavailable with
 * UnsupportedPlatform, and surfaceState holds the matching Unavailable value. The lifecycle and
 * update methods ignore their calls. None of the methods keeps or changes state, so they can be
 * called in any order and any number of times.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayEvent
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/** No-op coordinator for platforms without a bubble overlay. */
class UnsupportedBubbleOverlayCoordinator : BubbleOverlayCoordinator {
    /**
     * Nothing here emits into this flow, so collectors of events wait without receiving anything.
     */
    private val _events = MutableSharedFlow<BubbleOverlayEvent>()
    override val events: SharedFlow<BubbleOverlayEvent> = _events.asSharedFlow()

    /**
     * No method writes this, so surfaceState keeps its initial value.
     */
    private val _surfaceState = MutableStateFlow<BubbleSurfaceState>(
        BubbleSurfaceState.Unavailable(BubbleSurfaceUnavailableReason.UnsupportedPlatform),
    )
    override val surfaceState: StateFlow<BubbleSurfaceState> = _surfaceState.asStateFlow()

    override fun initialize() {}

    override suspend fun start(): BubbleOverlayStartResult =
        BubbleOverlayStartResult.Unavailable(BubbleSurfaceUnavailableReason.UnsupportedPlatform)

    override fun updateState(state: BubbleOverlayState) {}

    override fun stop() {}

    override fun cleanup() {}
}
