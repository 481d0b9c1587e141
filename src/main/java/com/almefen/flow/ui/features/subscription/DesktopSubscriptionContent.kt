/*
 * Draws the subscription flow for the desktop dialog and shares its body with the mobile sheet.
 * DesktopSubscriptionContent only wraps SubscriptionBody in a fixed-width scrolling surface.
 * SubscriptionBody picks the title and content from currentView, and it shows the loading spinner,
 * the error line and the payment-provider picker from SubscriptionState. Plans renders the
 * billing-cycle chips, one PlanCard per plan and the checkout button, and Confirm renders the
 * cancel or reactivate prompt. No screen state is kept here: every click becomes a
 * SubscriptionEvent sent through onEvent or a call to onDismiss, and the caller passes the updated
 * state back in.
 */
package com.almefen.flow.ui.features.subscription

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.subscription.PriceKey
import com.almefen.flow.core.presentation.features.subscription.SubscriptionEvent
import com.almefen.flow.core.presentation.features.subscription.SubscriptionState
import com.almefen.flow.core.presentation.navigation.SubscriptionEntryReason
import com.almefen.flow.core.presentation.navigation.SubscriptionView
import com.almefen.flow.core.presentation.utils.toNextBillingDateString
import com.almefen.flow.ui.features.error.friendlyMessage
import com.almefen.flow.ui.foundation.theme.AppTheme

/** The subscription flow as a card in the main window's dialog. */
@Composable
fun DesktopSubscriptionContent(
    state: SubscriptionState,
    currentView: SubscriptionView,
    entryReason: SubscriptionEntryReason?,
    onEvent: (SubscriptionEvent) -> Unit,
    onDismiss: () -> Unit,
) {
    // The width is fixed at 620dp, so the plan cards below divide the same space whatever the
    // window size.
    Surface(
        modifier = Modifier.width(620.dp),
        shape = RoundedCornerShape(AppTheme.dimens.cornerRadiusMd),
        color = AppTheme.colorScheme.surface,
        tonalElevation = AppTheme.dimens.elevationMd,
    ) {
        // verticalScroll comes before padding, so the padding scrolls with the content, and long
        // plan lists or an error line can grow past the dialog height.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(AppTheme.dimens.paddingLg)) {
            SubscriptionBody(state, currentView, entryReason, onEvent, onDismiss)
        }
    }
}

/**
 * The plans with the cycle switch and the checkout button, or the cancel or reactivate
 * confirmation; the result of a checkout shows as the error line or closes the flow.
 */
@Composable
internal fun SubscriptionBody(
    state: SubscriptionState,
    currentView: SubscriptionView,
    entryReason: SubscriptionEntryReason?,
    onEvent: (SubscriptionEvent) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLg)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                when (currentView) {
                    SubscriptionView.Plans -> "Choose your plan"
                    SubscriptionView.Cancel -> "Cancel subscription"
                    SubscriptionView.Reactivate -> "Reactivate subscription"
                },
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.headlineSmall,
                color = AppTheme.colorScheme.onSurface,
            )
            TextButton(onClick = onDismiss) { Text("Close") }
        }
        // The quota notice shows only for this entry reason; a null or any other entry reason
        // shows nothing.
        if (entryReason == SubscriptionEntryReason.MonthlyQuotaExceeded) {
            Text(
                "You have used all the words of your plan this month. Upgrade to keep dictating.",
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.error,
            )
        }
        // While loading, a 160dp spinner box takes the place of the plans or the confirmation, but
        // the error line and provider picker below still render from state.
        if (state.isLoading) {
            Box(Modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            when (currentView) {
                SubscriptionView.Plans -> Plans(state, onEvent)
                // Both confirmations take their date from periodEndText, which falls back to fixed
                // words when no period end is known.
                SubscriptionView.Cancel -> Confirm(
                    text = "Your plan stays active until ${state.periodEndText()}, then you move to the free plan.",
                    action = "Cancel subscription",
                    state = state,
                    onConfirm = { onEvent(SubscriptionEvent.CancelSubscription) },
                    onDismiss = onDismiss,
                )
                SubscriptionView.Reactivate -> Confirm(
                    text = "Your subscription ends on ${state.periodEndText()}. Reactivate it to keep your plan.",
                    action = "Reactivate",
                    state = state,
                    onConfirm = { onEvent(SubscriptionEvent.ReactivateSubscription) },
                    onDismiss = onDismiss,
                )
            }
        }
        // The error line sits outside the loading and view switch, so it shows on every view and
        // during loading.
        state.error?.let { error ->
            Text(error.friendlyMessage(), style = AppTheme.typography.bodySmall, color = AppTheme.colorScheme.error)
        }
        // Whether the picker shows depends only on state.showProviderPicker. Its buttons just send
        // SelectProvider with the chosen option or DismissProviderPicker, so the state has to
        // clear the flag to hide it.
        if (state.showProviderPicker) {
            Text("Pay with", style = AppTheme.typography.titleSmall, color = AppTheme.colorScheme.onSurface)
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMd)) {
                state.availableProviders.forEach { option ->
                    OutlinedButton(onClick = { onEvent(SubscriptionEvent.SelectProvider(option)) }) { Text(option.displayName) }
                }
                TextButton(onClick = { onEvent(SubscriptionEvent.DismissProviderPicker) }) { Text("Not now") }
            }
        }
    }
}

@Composable
private fun Plans(state: SubscriptionState, onEvent: (SubscriptionEvent) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMd)) {
        // One chip is drawn per BillingCycle entry, in declaration order, and the chip matching
        // selectedBillingCycle is marked. MONTHLY is labelled Monthly and any other entry reads
        // Yearly.
        BillingCycle.entries.forEach { cycle ->
            FilterChip(
                selected = state.selectedBillingCycle == cycle,
                onClick = { onEvent(SubscriptionEvent.SelectBillingCycle(cycle)) },
                label = { Text(if (cycle == BillingCycle.MONTHLY) "Monthly" else "Yearly") },
            )
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLg)) {
        // Each card gets weight 1f, so the cards split the row equally; for example, three plans
        // each take a third of the width.
        state.availablePlans.forEach { plan ->
            PlanCard(plan, state, Modifier.weight(1f)) { onEvent(SubscriptionEvent.SelectPlan(plan)) }
        }
    }
    // This notice appears above the button while the checkout runs in the browser; the cards stay
    // on screen with it.
    if (state.isWaitingForPayment) {
        Text(
            "Finish the payment on the checkout page in your browser; the plan updates when you come back.",
            style = AppTheme.typography.bodySmall,
            color = AppTheme.colorScheme.onSurfaceVariant,
        )
    }
    // Both the enabled flag and the label come from the state's canUpgrade and upgradeButtonText,
    // so the button holds no logic of its own.
    Button(
        onClick = { onEvent(SubscriptionEvent.UpgradeOrChangePlan) },
        enabled = state.canUpgrade,
        modifier = Modifier.fillMaxWidth().height(44.dp),
    ) {
        Text(state.upgradeButtonText)
    }
}

@Composable
private fun PlanCard(plan: SubscriptionPlan, state: SubscriptionState, modifier: Modifier, onClick: () -> Unit) {
    // Selection compares ids rather than whole plan objects, so a card with the same id stays
    // marked even if the plan instance differs. A null selectedPlan marks no card.
    val selected = state.selectedPlan?.id == plan.id
    // A selected card gets a 2dp primary border and any other card a 1dp outlineVariant one.
    // Clicking anywhere on the card sends SelectPlan.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(AppTheme.dimens.cornerRadiusSm),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) AppTheme.colorScheme.primary else AppTheme.colorScheme.outlineVariant),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
    ) {
        Column(Modifier.padding(AppTheme.dimens.paddingMd), verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingSm)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(plan.name, modifier = Modifier.weight(1f), style = AppTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                if (state.isCurrentPlanSelected(plan)) {
                    Text("Current", style = AppTheme.typography.labelSmall, color = AppTheme.colorScheme.primary)
                }
            }
            // Prices are looked up by plan id and the currently selected cycle, so switching the
            // chip reprices every card, and a missing entry leaves the line empty. For example, a
            // formatted "€9" for a paid plan on MONTHLY reads "€9 / month", while a free plan
            // shows its price alone.
            val price = state.localizedPrices[PriceKey(plan.id, state.selectedBillingCycle)]?.formatted
            Text(
                price?.let { if (plan.isFree()) it else "$it / ${if (state.selectedBillingCycle == BillingCycle.MONTHLY) "month" else "year"}" } ?: "",
                style = AppTheme.typography.headlineSmall,
                color = AppTheme.colorScheme.onSurface,
            )
            // The description is optional. Features are drawn one bullet line each, and an empty
            // list draws nothing.
            plan.description?.let { Text(it, style = AppTheme.typography.bodySmall, color = AppTheme.colorScheme.onSurfaceVariant) }
            plan.features.forEach { feature ->
                Text("• $feature", style = AppTheme.typography.bodySmall, color = AppTheme.colorScheme.onSurface)
            }
        }
    }
}

@Composable
private fun Confirm(text: String, action: String, state: SubscriptionState, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Text(text, style = AppTheme.typography.bodyMedium, color = AppTheme.colorScheme.onSurface)
    Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMd)) {
        // While isProcessing is set, the button is disabled and reads Processing..., so a second
        // tap cannot send the confirm event twice.
        Button(onClick = onConfirm, enabled = !state.isProcessing) { Text(if (state.isProcessing) "Processing..." else action) }
        // Not now calls the same onDismiss as the Close button in the title row.
        OutlinedButton(onClick = onDismiss) { Text("Not now") }
    }
}

/**
 * With no currentPeriodEnd the sentence reads, for example, "Your plan stays active until the end
 * of the period, then you move to the free plan."
 */
private fun SubscriptionState.periodEndText(): String = currentPeriodEnd?.toNextBillingDateString() ?: "the end of the period"
