package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint
import org.koin.core.annotation.Single

/** The inputs the hotkey and bubble decision is made from. */
data class BubbleHotkeyLifecycleState(
    val isLoggedIn: Boolean,
    val localConfig: LocalConfig,
    val onboardingCheckpoint: OnboardingCheckpoint?,
)

/**
 * Hotkeys and the bubble work for a signed-in user who is onboarded, or who is at one of the
 * onboarding test steps. Quick actions wait for the quick-actions test, and the settings shortcut
 * for the end of onboarding.
 */
@Single
class BubbleHotkeyLifecycleCoordinator {

    /**
     * Each flag below requires active, so a signed-out user always gets all four false, whatever
     * the config or checkpoint.
     */
    fun evaluate(state: BubbleHotkeyLifecycleState): BubbleHotkeyLifecycleDecision {
        val checkpoint = state.onboardingCheckpoint
        val onboarded = state.localConfig.onboarded
        // A null checkpoint matches neither test step, so only the onboarded flag can then make
        // the decision active.
        val onboardingTest = checkpoint == OnboardingCheckpoint.FIRST_TEST ||
            checkpoint == OnboardingCheckpoint.QUICK_ACTIONS_TEST
        val active = state.isLoggedIn && (onboarded || onboardingTest)
        // Example: signed in, not onboarded, at FIRST_TEST gives hotkeys on, quick actions and the
        // settings shortcut off.
        return BubbleHotkeyLifecycleDecision(
            hotkeysEnabled = active,
            shouldShowBubble = active && state.localConfig.bubbleEnabled,
            quickActionsEnabled = active && (onboarded || checkpoint == OnboardingCheckpoint.QUICK_ACTIONS_TEST),
            showSettingsQuickAction = active && onboarded,
        )
    }
}
