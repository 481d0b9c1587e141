/*
 * Each NavigateToDashboard effect moves the root controller to Destination.Root.Main.
 */
package com.almefen.flow.ui.features.referral

import androidx.navigation.NavHostController
import androidx.navigation.navOptions

import com.almefen.flow.core.presentation.features.referral.ReferralEffect
import com.almefen.flow.core.presentation.navigation.Destination

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects one-time [ReferralEffect]s and translates them into
 * root-graph navigation (e.g. navigate to Dashboard).
 */
internal class ReferralScreenReferralScreenEffectClosure(
    private val rootNavController: NavHostController
) : FlowCollector<ReferralEffect> {

    override suspend fun emit(effect: ReferralEffect) {
        when (effect) {
            is ReferralEffect.NavigateToDashboard -> {
                rootNavController.navigate(Destination.Root.Main, navOptions {
                    launchSingleTop = true
                    // Pops the Referral entry inclusively, so going back from Main does not reopen
                    // the referral form; launchSingleTop avoids stacking a second Main.
                    popUpTo<Destination.Root.Referral> { inclusive = true }
                    restoreState = true
                })
            }
        }
    }
}
