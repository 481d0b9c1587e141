package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the state captured when it was built and pushes exactly that state to the overlay.
 */
internal class DictationFlowManagerObserveBubbleStateUpdateClosure(
    private val manager: DictationFlowManager,
    private val state: BubbleOverlayState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Rerunning this instance resends the captured state; a newer state needs a new closure.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.bubbleOverlayCoordinator.updateState(state)
    }
}
