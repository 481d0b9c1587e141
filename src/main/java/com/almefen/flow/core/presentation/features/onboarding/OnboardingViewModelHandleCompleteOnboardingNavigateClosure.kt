/*
 * Turns a completion destination into a NavigateTo effect on the view model's effect flow; the
 * call suspends for as long as that emit does.
 */
package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.presentation.navigation.Destination

internal class OnboardingViewModelHandleCompleteOnboardingNavigateClosure(
    private val viewModel: OnboardingViewModel,
) : suspend (Destination.Root) -> Unit {
    override suspend fun invoke(destination: Destination.Root) {
        viewModel._effect.emit(OnboardingEffect.NavigateTo(destination))
    }
}
