/*
 * Shows the subscription screen and keeps it in step with its view model. On first composition it
 * sends one initialization event, then collects one-off effects for as long as the screen stays
 * composed. The shown view lives in one state holder that both the screen and the effect collector
 * can change. Changes to that view are reported back to the view model. Mobile and desktop layouts
 * receive the same state and callbacks.
 */
package com.almefen.flow.ui.features.subscription

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.almefen.flow.core.presentation.features.subscription.SubscriptionEvent
import com.almefen.flow.core.presentation.features.subscription.SubscriptionViewModel
import com.almefen.flow.core.presentation.navigation.SubscriptionEntryReason
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import com.almefen.flow.core.presentation.navigation.SubscriptionView
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.features.root.LocalSnackbarHostState
import com.almefen.flow.ui.foundation.platform.isMobileDevice
import org.koin.compose.viewmodel.koinViewModel

/**
 * Subscription screen.
 * Shows the mobile or the desktop layout depending on the platform.
 */
@Composable
fun SubscriptionScreen(
    paymentSessionId: String? = null,
    providerId: String? = null,
    view: SubscriptionView = SubscriptionView.Plans,
    entryReason: SubscriptionEntryReason? = null,
    source: SubscriptionSource = SubscriptionSource.Unknown,
    viewModel: SubscriptionViewModel = koinViewModel()
) {
    val navController = LocalMainNavController.current
    val snackbarHostState = LocalSnackbarHostState.current
    val state by viewModel.state.collectAsState()
    // The holder is created once, so a later change to the view argument does not reset the view
    // shown.
    val currentViewState = remember { mutableStateOf(view) }
    var currentView by currentViewState

    // Initialize is sent before collection starts, and collect suspends until this effect is
    // cancelled.
    LaunchedEffect(Unit) {
        viewModel.onEvent(
            SubscriptionEvent.Initialize(
                initialView = view,
                entryReason = entryReason,
                source = source
            )
        )
        // The collector reads and updates the shown view through the state holder.
        viewModel.effect.collect(
            SubscriptionScreenSubscriptionScreenEffectClosure(
                navController,
                snackbarHostState,
                currentViewState
            )
        )
    }

    // This also runs on first composition, so the starting view is reported as shown.
    LaunchedEffect(currentView) {
        viewModel.onEvent(SubscriptionEvent.ViewShown(currentView))
    }

    // This runs again only when the session id changes, and a null id sends nothing.
    LaunchedEffect(paymentSessionId) {
        if (paymentSessionId != null) {
            viewModel.onEvent(SubscriptionEvent.HandlePaymentCallback(paymentSessionId, providerId))
        }
    }

    // The cached lambda reads currentView through the state holder when called, so Dismissed
    // carries the latest view. That event goes out before the back stack is popped.
    val onDismiss = remember(viewModel, navController) {
        {
            viewModel.onEvent(SubscriptionEvent.Dismissed(currentView))
            navController.popBackStack()
        }
    }

    if (isMobileDevice()) {
        MobileSubscriptionContent(
            state = state,
            currentView = currentView,
            entryReason = entryReason,
            onEvent = viewModel::onEvent,
            onDismiss = { onDismiss() }
        )
    } else {
        DesktopSubscriptionContent(
            state = state,
            currentView = currentView,
            entryReason = entryReason,
            onEvent = viewModel::onEvent,
            onDismiss = { onDismiss() }
        )
    }
}
