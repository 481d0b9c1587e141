package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.presentation.navigation.Destination

/**
 * One-off signals to the host of the onboarding screen, kept apart from its state.
 */
sealed interface OnboardingEffect {
    /** Onboarding is over: the root moves on to [destination]. */
    data class NavigateTo(val destination: Destination.Root) : OnboardingEffect
}
