/*
 * Collects onboarding effects and turns each NavigateTo effect into a navigation on the root
 * controller to that effect's destination.
 */
package com.almefen.flow.ui.features.onboarding

import androidx.navigation.NavHostController
import androidx.navigation.navOptions

import com.almefen.flow.core.presentation.features.onboarding.OnboardingEffect
import com.almefen.flow.core.presentation.navigation.Destination

import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingScreenOnboardingScreenEffectClosure(
    private val rootNavController: NavHostController,
) : FlowCollector<OnboardingEffect> {
    override suspend fun emit(value: OnboardingEffect) {
        when (value) {
            is OnboardingEffect.NavigateTo ->
                rootNavController.navigate(
                    value.destination,
                    navOptions {
                        launchSingleTop = true
                        // Removes the onboarding entry and everything above it, so going back from
                        // the new destination does not return to onboarding; launchSingleTop
                        // avoids a second copy on top.
                        popUpTo<Destination.Root.Onboarding> { inclusive = true }
                        restoreState = true
                    },
                )
        }
    }
}
