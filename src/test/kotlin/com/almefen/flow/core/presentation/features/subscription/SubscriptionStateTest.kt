/*
 * Checks the derived properties of SubscriptionState without the graph: hasLiveSubscription for
 * each plan and status, and upgradeButtonText with canUpgrade for pairings of current plan,
 * selected plan and billing cycle. Every state comes from the state helper, built from the two
 * plans and a subscription whose own cycle is always MONTHLY, so only the selected plan and
 * selected cycle vary between cases.
 */
package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.models.SubscriptionStatus
import com.almefen.flow.core.domain.models.UserSubscription
import java.time.Instant
import org.junit.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** Which subscription counts as live, and what the plan button offers. */
class SubscriptionStateTest {
    private val free = SubscriptionPlan("free", "Free", priceMonthly = 0.0, priceYearly = 0.0, monthlyWordQuota = 2000)
    private val pro = SubscriptionPlan("pro", "Pro", priceMonthly = 12.0, priceYearly = 96.0, monthlyWordQuota = 100000)

    /**
     * By default the selected plan is the current one and the selected cycle is MONTHLY, which
     * matches the subscription's cycle, so the default state is already on the selected plan.
     * periodEnd becomes ISO-8601 text through Instant.toString, and null leaves no period end.
     */
    private fun state(plan: SubscriptionPlan, status: SubscriptionStatus, periodEnd: Instant? = null, selected: SubscriptionPlan = plan, cycle: BillingCycle = BillingCycle.MONTHLY) =
        SubscriptionState(
            availablePlans = listOf(free, pro),
            currentSubscription = UserSubscription("s", "u", plan.id, status, BillingCycle.MONTHLY, currentPeriodEnd = periodEnd?.toString()),
            selectedPlan = selected,
            selectedBillingCycle = cycle,
        )

    @Test
    fun `a free plan is never live, a paid one while active or past due or canceled within its period`() {
        // One day ahead. A CANCELED subscription counts as live with this end, a CANCELED one that
        // ended a day ago does not, and INACTIVE is not live even with a future end.
        val later = Instant.now().plusSeconds(86_400)
        // Free is not live even when ACTIVE, so the plan decides this case and not the status.
        assertFalse(state(free, SubscriptionStatus.ACTIVE).hasLiveSubscription)
        assertTrue(state(pro, SubscriptionStatus.ACTIVE).hasLiveSubscription)
        assertTrue(state(pro, SubscriptionStatus.PAST_DUE).hasLiveSubscription)
        assertTrue(state(pro, SubscriptionStatus.CANCELED, later).hasLiveSubscription)
        assertFalse(state(pro, SubscriptionStatus.CANCELED, Instant.now().minusSeconds(86_400)).hasLiveSubscription)
        assertFalse(state(pro, SubscriptionStatus.INACTIVE, later).hasLiveSubscription)
    }

    @Test
    fun `the button upgrades from free, changes the cycle of the current plan, and is off on the current plan`() {
        assertEquals("Upgrade", state(free, SubscriptionStatus.ACTIVE, selected = pro).upgradeButtonText)
        val current = state(pro, SubscriptionStatus.ACTIVE)
        // Same plan and same cycle gives "Current Plan" with the button off.
        assertEquals("Current Plan" to false, current.upgradeButtonText to current.canUpgrade)
        val yearly = state(pro, SubscriptionStatus.ACTIVE, cycle = BillingCycle.YEARLY)
        // Same plan, but YEARLY selected against the MONTHLY subscription, gives "Change Plan"
        // with the button on.
        assertEquals("Change Plan" to true, yearly.upgradeButtonText to yearly.canUpgrade)
        assertEquals("Downgrade", state(pro, SubscriptionStatus.ACTIVE, selected = free).upgradeButtonText)
        // A free-to-Pro choice that shows "Upgrade" above is turned off while a payment is
        // awaited.
        assertFalse(state(free, SubscriptionStatus.ACTIVE, selected = pro).copy(isWaitingForPayment = true).canUpgrade)
    }
}
