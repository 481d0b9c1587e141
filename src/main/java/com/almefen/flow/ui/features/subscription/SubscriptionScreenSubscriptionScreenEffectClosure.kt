/*
 * Turns one-shot subscription effects into UI actions when used as the collector of the effect
 * flow. A completed payment pops the subscription route. A success pops the route first and then
 * shows the message as an info snackbar, so the message appears on the screen underneath. A
 * request for the cancel view writes the shared currentView state, which switches the content in
 * place without navigating.
 */
package com.almefen.flow.ui.features.subscription

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.almefen.flow.core.presentation.features.subscription.SubscriptionEffect
import com.almefen.flow.core.presentation.navigation.SubscriptionView
import com.almefen.flow.ui.foundation.components.alerts.SnackbarStyle
import com.almefen.flow.ui.foundation.components.snackbar.showSnackbar

import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionScreenSubscriptionScreenEffectClosure(
    private val navController: NavHostController,
    private val snackbarHostState: SnackbarHostState,
    private val currentView: MutableState<SubscriptionView>,
) : FlowCollector<SubscriptionEffect> {
    override suspend fun emit(value: SubscriptionEffect) {
        when (value) {
            is SubscriptionEffect.PaymentCompleted -> navController.popBackStack()
            is SubscriptionEffect.ShowSuccess -> {
                navController.popBackStack()
                snackbarHostState.showSnackbar(value.message, SnackbarStyle.Info)
            }
            SubscriptionEffect.NavigateToCancelView -> currentView.value = SubscriptionView.Cancel
        }
    }
}
