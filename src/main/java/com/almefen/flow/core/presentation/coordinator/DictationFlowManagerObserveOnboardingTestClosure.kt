/*
 * Drives the onboarding warm session from checkpoints: ignored while logged out, started on
 * keyboard test steps, stopped otherwise.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint
import kotlinx.coroutines.flow.FlowCollector

internal class DictationFlowManagerObserveOnboardingTestClosure(private val manager: DictationFlowManager) :
    FlowCollector<OnboardingCheckpoint> {
    override suspend fun emit(checkpoint: OnboardingCheckpoint) {
        if (!manager._isLoggedIn.value) return
        // Hotkeys go on first; other checkpoints stop the session and leave hotkeys untouched.
        if (checkpoint.isOnboardingKeyboardTest()) {
            manager.enableHotkeys()
            manager.startOnboardingTestWarmSessionIfNeeded(checkpoint)
        } else {
            manager.stopOnboardingTestWarmSession()
        }
    }
}
