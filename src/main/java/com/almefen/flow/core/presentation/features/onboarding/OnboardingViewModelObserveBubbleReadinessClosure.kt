/*
 * Collects bubble visibility changes and stores the readiness derived from the platform
 * capabilities and the new visibility in the view model's state. It then asks the view model to
 * arm the current test, so each visibility change can trigger arming.
 */
package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class OnboardingViewModelObserveBubbleReadinessClosure(
    private val viewModel: OnboardingViewModel,
) : FlowCollector<BubbleVisibilityState> {
    override suspend fun emit(visibilityState: BubbleVisibilityState) {
        viewModel._state.update { state ->
            state.copy(
                bubbleReadiness = bubbleReadinessFor(
                    platformCapabilities = viewModel.platformCapabilities,
                    state = visibilityState,
                ),
            )
        }
        // Runs only after _state.update returns, so any state read inside sees the new
        // bubbleReadiness.
        viewModel.armCurrentTestWhenReady()
    }
}
