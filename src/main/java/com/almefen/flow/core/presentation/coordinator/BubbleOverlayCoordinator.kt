package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayEvent
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayState

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Coordinates bubble state and overlay session lifecycle.
 */
interface BubbleOverlayCoordinator {
    /**
     * Only declared here; the interface itself imposes no call order on initialize, start, stop
     * and cleanup.
     */
    fun initialize()

    /**
     * Suspends while attaching and reports the outcome as a value rather than throwing.
     */
    suspend fun start(): BubbleOverlayStartResult

    fun stop()

    fun cleanup()

    fun updateState(state: BubbleOverlayState)

    val events: SharedFlow<BubbleOverlayEvent>

    /**
     * A StateFlow always holds a current value, so new collectors get the surface state at once.
     */
    val surfaceState: StateFlow<BubbleSurfaceState>

    /**
     * Notifies the coordinator that a monitor/display configuration changed.
     *
     * Does nothing by default.
     */
    fun onDisplayChanged() = Unit
}
