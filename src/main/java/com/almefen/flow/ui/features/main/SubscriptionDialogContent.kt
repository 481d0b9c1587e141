/*
 * Decodes the Subscription route from the current back stack entry and passes SubscriptionScreen
 * the route's payment session id and provider id. It also passes the view, entry reason and
 * source, each converted by the route's own helper.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import androidx.navigation.toRoute
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.features.subscription.SubscriptionScreen

@Composable
fun SubscriptionDialogContent() {
    val subscription = currentBackStackEntry().toRoute<Destination.Main.Subscription>()
    SubscriptionScreen(
        paymentSessionId = subscription.paymentSessionId,
        providerId = subscription.providerId,
        view = subscription.viewType(),
        entryReason = subscription.entryReasonType(),
        source = subscription.sourceType(),
    )
}
