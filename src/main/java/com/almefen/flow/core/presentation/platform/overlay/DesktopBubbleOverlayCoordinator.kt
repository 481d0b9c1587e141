/*
 * Forwards every bubble overlay call to a Windows, macOS or unsupported coordinator, picked from
 * the reported platform type. The delegate is built on the first access to any member, and all
 * later calls and flow reads go to that same instance. The delegate is the only state. Any
 * required call order is whatever the delegate itself needs.
 */
package com.almefen.flow.core.presentation.platform.overlay

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator
import com.almefen.flow.core.presentation.coordinator.BubbleOverlayStartResult
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceState
import com.almefen.flow.core.presentation.coordinator.UnsupportedBubbleOverlayCoordinator
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayEvent
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import org.koin.core.annotation.Single

@Single(binds = [BubbleOverlayCoordinator::class])
class DesktopBubbleOverlayCoordinator(
    private val platformProvider: PlatformProvider,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val json: Json,
) : BubbleOverlayCoordinator {

    // Platform-specific implementation, chosen on first use.
    private val coordinator: BubbleOverlayCoordinator by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first calls still create a single
        // delegate. Any platform type besides Windows and MacOS falls to the unsupported
        // coordinator.
        when (platformProvider.platformType) {
            PlatformType.Windows ->
                WindowsBubbleOverlayCoordinator(
                    coroutineContextProvider = coroutineContextProvider,
                    json = json,
                )
            PlatformType.MacOS ->
                MacOSBubbleOverlayCoordinator(
                    coroutineContextProvider = coroutineContextProvider,
                    json = json,
                )
            else -> UnsupportedBubbleOverlayCoordinator()
        }
    }

    /**
     * These are getters, so merely collecting a flow triggers platform selection.
     */
    override val events: SharedFlow<BubbleOverlayEvent> get() = coordinator.events

    override val surfaceState: StateFlow<BubbleSurfaceState> get() = coordinator.surfaceState

    override fun initialize() {
        coordinator.initialize()
    }

    /**
     * Suspends inside the delegate and returns its result unchanged.
     */
    override suspend fun start(): BubbleOverlayStartResult {
        return coordinator.start()
    }

    override fun stop() {
        coordinator.stop()
    }

    override fun cleanup() {
        coordinator.cleanup()
    }

    /**
     * Passes the state straight through, with no filtering or deduplication here.
     */
    override fun updateState(state: BubbleOverlayState) {
        coordinator.updateState(state)
    }
}
