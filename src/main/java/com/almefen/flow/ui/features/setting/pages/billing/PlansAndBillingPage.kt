/*
 * Shows the plans-and-billing settings screen from a view model's state and sends its buttons to
 * subscription screens. PlansAndBillingPage gets the view model from Koin, collects its state, and
 * sends Initialize when it first enters composition. It builds three click handlers. Each one
 * reports an event to the view model and then navigates with SubscriptionSource.BillingPage.
 * PlansAndBillingContent holds no state of its own: it maps the state to a list of cards, leaves
 * out cards whose values are null, and picks the reactivate or cancel card from two boolean flags.
 */
package com.almefen.flow.ui.features.setting.pages.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingEvent
import com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingState
import com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import com.almefen.flow.core.presentation.utils.capitalize
import com.almefen.flow.core.presentation.utils.toNextBillingDateString
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.features.setting.components.SettingsActionCard
import com.almefen.flow.ui.features.setting.components.SettingsDangerCard
import com.almefen.flow.ui.features.setting.components.SettingsHighlightedCard
import com.almefen.flow.ui.features.setting.components.SettingsInfoCard
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.billing_cancel
import com.almefen.flow.ui.foundation.resources.billing_cancel_desc
import com.almefen.flow.ui.foundation.resources.billing_cancel_subscription
import com.almefen.flow.ui.foundation.resources.billing_cancels
import com.almefen.flow.ui.foundation.resources.billing_change_plan
import com.almefen.flow.ui.foundation.resources.billing_manage_plan
import com.almefen.flow.ui.foundation.resources.billing_manage_plan_desc
import com.almefen.flow.ui.foundation.resources.billing_monthly_usage
import com.almefen.flow.ui.foundation.resources.billing_next_billing_date
import com.almefen.flow.ui.foundation.resources.billing_not_available
import com.almefen.flow.ui.foundation.resources.billing_plan
import com.almefen.flow.ui.foundation.resources.billing_reactivate
import com.almefen.flow.ui.foundation.resources.billing_reactivate_desc
import com.almefen.flow.ui.foundation.resources.billing_reactivate_subscription
import com.almefen.flow.ui.foundation.resources.billing_status
import com.almefen.flow.ui.foundation.resources.billing_words_count
import com.almefen.flow.ui.foundation.resources.upgrade_plan
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PlansAndBillingPage(
    viewModel: PlansAndBillingViewModel = koinViewModel(),
) {
    // The controller comes from a composition local, so this page only works under a provider of
    // LocalMainNavController.
    val navController = LocalMainNavController.current
    // collectAsState recomposes the page whenever the view model emits a new state, so the cards
    // below always show the latest values.
    val state by viewModel.state.collectAsState()
    // With Unit as the key, Initialize is sent once while the page stays in composition. If the
    // page leaves composition and comes back, it is sent again.
    LaunchedEffect(Unit) { viewModel.onEvent(PlansAndBillingEvent.Initialize) }

    // Remembering with viewModel and navController as keys keeps the same lambda across
    // recompositions. A new handler is built only when one of those two objects changes.
    val openPlanDialog =
        remember(viewModel, navController) {
            {
                // The event is sent before navigating, so the view model sees the click before the
                // screen changes.
                viewModel.onEvent(PlansAndBillingEvent.ManagePlanClicked)
                navController.navigate(Destination.Main.Subscription.plans(SubscriptionSource.BillingPage))
            }
        }

    // Keyed the same way as openPlanDialog. The view model gets CancelClicked, and then the cancel
    // destination is opened.
    val onCancelClick =
        remember(viewModel, navController) {
            {
                viewModel.onEvent(PlansAndBillingEvent.CancelClicked)
                navController.navigate(Destination.Main.Subscription.cancel(SubscriptionSource.BillingPage))
            }
        }

    // Keyed the same way as openPlanDialog. The view model gets ReactivateClicked, and then the
    // reactivate destination is opened.
    val onReactivateClick =
        remember(viewModel, navController) {
            {
                viewModel.onEvent(PlansAndBillingEvent.ReactivateClicked)
                navController.navigate(Destination.Main.Subscription.reactivate(SubscriptionSource.BillingPage))
            }
        }

    PlansAndBillingContent(
        state = state,
        openPlanDialog = openPlanDialog,
        onCancelClick = onCancelClick,
        onReactivateClick = onReactivateClick,
    )
}

/**
 * Takes its data only from the parameters, so it can be composed with any state and any callbacks.
 */
@Composable
private fun PlansAndBillingContent(
    state: PlansAndBillingState,
    openPlanDialog: () -> Unit,
    onCancelClick: () -> Unit,
    onReactivateClick: () -> Unit,
) {
    // The outer Column adds 16dp of padding on every side. The LazyColumn inside it does the
    // scrolling and puts 24dp between cards.
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        LazyColumn(
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // Optional cards are emitted only when their field is non-null. For example, if
            // currentPlanName is null, no plan card appears and spacedBy leaves no empty gap for
            // it.
            state.currentPlanName?.let { name ->
                item {
                    SettingsHighlightedCard(
                        title = stringResource(Res.string.billing_plan),
                        value = name,
                    )
                }
            }

            state.monthlyUsage?.let { usage ->
                item {
                    SettingsInfoCard(
                        title = stringResource(Res.string.billing_monthly_usage),
                        description = stringResource(Res.string.billing_words_count, usage),
                    )
                }
            }

            state.status?.let { status ->
                item {
                    SettingsInfoCard(
                        title = stringResource(Res.string.billing_status),
                        description = status.capitalize(),
                    )
                }
            }

            // The date card is always shown. Its title says the plan cancels when
            // cancelAtPeriodEnd is true, and otherwise shows the next billing date. If
            // currentPeriodEnd is null, the not-available string is shown.
            item {
                val isCancelled = state.cancelAtPeriodEnd
                val title =
                    if (isCancelled) {
                        stringResource(Res.string.billing_cancels)
                    } else {
                        stringResource(Res.string.billing_next_billing_date)
                    }
                val dateValue =
                    state.currentPeriodEnd?.toNextBillingDateString()
                        ?: stringResource(Res.string.billing_not_available)
                SettingsInfoCard(
                    title = title,
                    description = dateValue,
                )
            }

            // The manage card is always shown. Its button reads change plan when there is a live
            // subscription and upgrade plan when there is not. Both labels open the same plans
            // destination.
            item {
                SettingsActionCard(
                    title = stringResource(Res.string.billing_manage_plan),
                    description = stringResource(Res.string.billing_manage_plan_desc),
                    buttonText = if (state.hasLiveSubscription) stringResource(Res.string.billing_change_plan) else stringResource(Res.string.upgrade_plan),
                    onButtonClick = openPlanDialog,
                )
            }

            // Without a live subscription, neither the reactivate card nor the cancel card
            // appears, even when cancelAtPeriodEnd is true. With one, exactly one of the two cards
            // is shown.
            if (state.hasLiveSubscription) {
                // For example, a live subscription set to cancel at period end gets the reactivate
                // card, while a live subscription that is not set to cancel gets the danger card.
                if (state.cancelAtPeriodEnd) {
                    item {
                        SettingsActionCard(
                            title = stringResource(Res.string.billing_reactivate_subscription),
                            description = stringResource(Res.string.billing_reactivate_desc),
                            buttonText = stringResource(Res.string.billing_reactivate),
                            onButtonClick = onReactivateClick,
                        )
                    }
                } else {
                    item {
                        SettingsDangerCard(
                            title = stringResource(Res.string.billing_cancel_subscription),
                            description = stringResource(Res.string.billing_cancel_desc),
                            buttonText = stringResource(Res.string.billing_cancel),
                            onAction = onCancelClick,
                        )
                    }
                }
            }
        }
    }
}
