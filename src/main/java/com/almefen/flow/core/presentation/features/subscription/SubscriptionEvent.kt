/*
 * Lists the user actions and callbacks the subscription flow reacts to. These are: opening with a
 * view, a reason and a source; view changes and dismissal; the choice of plan, billing cycle and
 * payment provider; the plan, cancel and reactivate actions; and the checkout callback.
 */
package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.subscription.PaymentProviderOption
import com.almefen.flow.core.presentation.navigation.SubscriptionEntryReason
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import com.almefen.flow.core.presentation.navigation.SubscriptionView

sealed interface SubscriptionEvent {
    /**
     * Carries what the flow was opened with; the entry reason may be null.
     */
    data class Initialize(
        val initialView: SubscriptionView,
        val entryReason: SubscriptionEntryReason?,
        val source: SubscriptionSource,
    ) : SubscriptionEvent

    data class ViewShown(val view: SubscriptionView) : SubscriptionEvent

    data class Dismissed(val view: SubscriptionView) : SubscriptionEvent

    data class SelectPlan(val plan: SubscriptionPlan) : SubscriptionEvent

    data class SelectBillingCycle(val cycle: BillingCycle) : SubscriptionEvent

    data object UpgradeOrChangePlan : SubscriptionEvent

    data object CancelSubscription : SubscriptionEvent

    data object ReactivateSubscription : SubscriptionEvent

    /** The checkout's callback came back with [sessionId] (the subscription deeplink). */
    data class HandlePaymentCallback(val sessionId: String, val providerId: String?) : SubscriptionEvent

    /**
     * Picks one option from the provider picker; DismissProviderPicker closes the picker without a
     * choice.
     */
    data class SelectProvider(val option: PaymentProviderOption) : SubscriptionEvent

    data object DismissProviderPicker : SubscriptionEvent
}
