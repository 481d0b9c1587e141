/*
 * Feeds onboarding checkpoints into the manager's hotkey and bubble state.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that records onboarding checkpoints and, when logged in, updates hotkeys and bubble visibility.
 */
internal class AppLifecycleManagerObserveOnboardingTestClosure(
    private val manager: AppLifecycleManager,
) : FlowCollector<OnboardingCheckpoint> {
    override suspend fun emit(checkpoint: OnboardingCheckpoint) {
        // Stored before the login check, so the checkpoint is kept even while logged out.
        manager.onboardingTestState.value = checkpoint
        if (!manager.isLoggedIn.value) return
        // Any checkpoint other than NONE forces the bubble setting on and shows the bubble; NONE
        // falls back to the normal visibility rules.
        if (checkpoint != OnboardingCheckpoint.NONE) {
            manager.enableHotkeys()
            manager.setBubbleEnabled(true)
            manager.applyBubbleVisibility(true)
        } else {
            manager.reevaluateBubbleVisibility()
        }
    }
}
