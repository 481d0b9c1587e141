/*
 * Models the onboarding pager's pages as a sealed set, so a `when` can cover welcome, section and
 * step pages exhaustively.
 */
package com.almefen.flow.ui.features.onboarding

import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState

internal sealed interface OnboardingPagerScreen {
    data object Welcome : OnboardingPagerScreen

    data class Section(
        val sectionState: OnboardingSectionState,
        val sectionIndex: Int,
    ) : OnboardingPagerScreen

    /**
     * Locates a step by both its section index and its step index.
     */
    data class Step(
        val sectionState: OnboardingSectionState,
        val sectionIndex: Int,
        val stepIndex: Int,
    ) : OnboardingPagerScreen
}
