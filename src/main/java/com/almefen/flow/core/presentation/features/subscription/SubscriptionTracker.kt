/*
 * Turns each step of the subscription flow, and the billing page's buttons, into one analytics
 * event sent through AnalyticsEventDispatcher. Each public method fixes an event name and builds
 * its properties from enum names, ids, counts, flags and error messages. All of them end in track,
 * which packs the pairs into a map. The checkout and plan-change methods go through checkout
 * first, which adds the shared plan_id, billing_cycle and provider keys. As a Koin factory it is
 * created anew for each injection and keeps no state.
 */
package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.domain.analytics.AnalyticsEvent
import com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher
import com.almefen.flow.core.domain.analytics.SubscriptionActionType
import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.subscription.PaymentProviderOption
import com.almefen.flow.core.presentation.navigation.SubscriptionEntryReason
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import com.almefen.flow.core.presentation.navigation.SubscriptionView
import org.koin.core.annotation.Factory

/** Analytics of the subscription flow and of the billing page's subscription buttons. */
@Factory
class SubscriptionTracker(
    private val analyticsDispatcher: AnalyticsEventDispatcher,
) {
    /**
     * Opening the flow and showing a view send the same three properties; entry_reason is sent as
     * null when no reason is given.
     */
    fun trackFlowOpened(view: SubscriptionView, source: SubscriptionSource, entryReason: SubscriptionEntryReason?) =
        track("subscription_flow_opened", "view" to view.name, "source" to source.name, "entry_reason" to entryReason?.name)

    fun trackViewShown(view: SubscriptionView, source: SubscriptionSource, entryReason: SubscriptionEntryReason?) =
        track("subscription_view_shown", "view" to view.name, "source" to source.name, "entry_reason" to entryReason?.name)

    fun trackFlowDismissed(view: SubscriptionView) = track("subscription_flow_dismissed", "view" to view.name)

    fun trackPlansLoaded(planCount: Int, hasLiveSubscription: Boolean, providerCount: Int, billingCycle: BillingCycle) =
        track(
            "subscription_plans_loaded",
            "plan_count" to planCount,
            "has_live_subscription" to hasLiveSubscription,
            "provider_count" to providerCount,
            "billing_cycle" to billingCycle.name,
        )

    /**
     * A null message still sends the error key, with a null value, because toMap keeps null
     * values.
     */
    fun trackPlansLoadFailed(message: String?) = track("subscription_plans_load_failed", "error" to message)

    fun trackPlanSelected(plan: SubscriptionPlan, billingCycle: BillingCycle, isCurrentPlan: Boolean) =
        track("subscription_plan_selected", "plan_id" to plan.id, "billing_cycle" to billingCycle.name, "is_current_plan" to isCurrentPlan)

    fun trackBillingCycleSelected(billingCycle: BillingCycle) =
        track("subscription_billing_cycle_selected", "billing_cycle" to billingCycle.name)

    fun trackCtaClicked(action: SubscriptionActionType, planId: String, billingCycle: BillingCycle) =
        track("subscription_cta_clicked", "action" to action.name, "plan_id" to planId, "billing_cycle" to billingCycle.name)

    fun trackProviderPickerShown(providerCount: Int) =
        track("subscription_provider_picker_shown", "provider_count" to providerCount)

    fun trackProviderPickerDismissed(providerCount: Int) =
        track("subscription_provider_picker_dismissed", "provider_count" to providerCount)

    fun trackProviderSelected(option: PaymentProviderOption) =
        track("subscription_provider_selected", "provider" to option.id)

    /**
     * Started and completed require a plan and a cycle. The failed, cancelled and timed-out
     * variants accept null plan, cycle and provider, which are then sent as null values.
     */
    fun trackCheckoutStarted(planId: String, billingCycle: BillingCycle, providerId: String?) =
        checkout("subscription_checkout_started", planId, billingCycle, providerId)

    fun trackCheckoutCompleted(planId: String, billingCycle: BillingCycle, providerId: String?) =
        checkout("subscription_checkout_completed", planId, billingCycle, providerId)

    fun trackCheckoutFailed(planId: String?, billingCycle: BillingCycle?, providerId: String?, message: String?) =
        checkout("subscription_checkout_failed", planId, billingCycle, providerId, "error" to message)

    fun trackCheckoutCancelled(planId: String?, billingCycle: BillingCycle?, providerId: String?) =
        checkout("subscription_checkout_cancelled", planId, billingCycle, providerId)

    fun trackCheckoutTimedOut(planId: String?, billingCycle: BillingCycle?, providerId: String?) =
        checkout("subscription_checkout_timed_out", planId, billingCycle, providerId)

    /**
     * Plan changes reuse the checkout key set with provider always null, so they carry the same
     * keys as checkout events.
     */
    fun trackPlanChangeStarted(planId: String, billingCycle: BillingCycle) =
        checkout("subscription_plan_change_started", planId, billingCycle, null)

    fun trackPlanChangeCompleted(planId: String, billingCycle: BillingCycle) =
        checkout("subscription_plan_change_completed", planId, billingCycle, null)

    fun trackPlanChangeFailed(planId: String, billingCycle: BillingCycle, message: String?) =
        checkout("subscription_plan_change_failed", planId, billingCycle, null, "error" to message)

    /**
     * Cancel and reactivate events carry no plan or cycle; only their failure variants add an
     * error property.
     */
    fun trackCancelConfirmed() = track("subscription_cancel_confirmed")

    fun trackCancelCompleted() = track("subscription_cancel_completed")

    fun trackCancelFailed(message: String?) = track("subscription_cancel_failed", "error" to message)

    fun trackReactivateConfirmed() = track("subscription_reactivate_confirmed")

    fun trackReactivateCompleted() = track("subscription_reactivate_completed")

    fun trackReactivateFailed(message: String?) = track("subscription_reactivate_failed", "error" to message)

    /** A subscription button of the billing page: "manage_plan", "cancel" or "reactivate". */
    fun trackBillingAction(action: String) = track("billing_action_clicked", "action" to action)

    /**
     * The extra pairs come after the shared ones, so an extra with a shared key would replace that
     * value in toMap; here only error is ever added.
     */
    private fun checkout(name: String, planId: String?, billingCycle: BillingCycle?, providerId: String?, vararg extra: Pair<String, Any?>) =
        track(name, "plan_id" to planId, "billing_cycle" to billingCycle?.name, "provider" to providerId, *extra)

    /**
     * toMap keeps the last value for a repeated key, and every listed key is present even when its
     * value is null.
     */
    private fun track(name: String, vararg properties: Pair<String, Any?>) {
        analyticsDispatcher.dispatch(AnalyticsEvent(name, properties.toMap()))
    }
}
