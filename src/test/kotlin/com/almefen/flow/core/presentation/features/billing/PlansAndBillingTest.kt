/*
 * Drives the plans and billing page and the subscription flow through one graph that
 * BillingStandIn starts already signed in, and reads every result from the page's state flow. The
 * page is initialized and awaited until its plan, usage and loading flag have settled. A paid plan
 * is then recorded on the billing side, and SubscriptionChanged is emitted so the page reloads.
 * Cancel and reactivate go through SubscriptionViewModel, yet the page is what gets awaited, so
 * the test also checks that those changes reach the page.
 */
package com.almefen.flow.core.presentation.features.billing

import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.SubscriptionChanged
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingEvent
import com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingState
import com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingViewModel
import com.almefen.flow.core.presentation.features.subscription.BillingStandIn
import com.almefen.flow.core.presentation.features.subscription.SubscriptionEvent
import com.almefen.flow.core.presentation.features.subscription.SubscriptionViewModel
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import com.almefen.flow.core.presentation.navigation.SubscriptionView
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.test.assertEquals

/** The plans and billing page through the program's graph against the stand-in server. */
class PlansAndBillingTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * This is lazy because TemporaryFolder only creates its root once the rule has run before the
     * test; reading folder.root while the class is being constructed would fail.
     */
    private val standIn by lazy { BillingStandIn(folder.root) }

    /**
     * Reading standIn here creates it on first access if the test never touched it.
     */
    @After
    fun stop() = standIn.stop()

    @Test
    fun `the page shows the seeded free plan and usage, then a paid plan's renewal, cancel and reactivate`() = runBlocking {
        val koin = standIn.startSignedIn()
        val page = koin.get<PlansAndBillingViewModel>()
        page.onEvent(PlansAndBillingEvent.Initialize)
        // All three conditions are awaited because the state can pass through steps where the plan
        // name is set but usage is still null, or loading is still true.
        val free = page.state.await { it.currentPlanName != null && it.monthlyUsage != null && !it.isLoading }
        // The whole state is compared against one built from three fields, so every other field of
        // the loaded state must equal its constructor default.
        assertEquals(PlansAndBillingState(currentPlanName = "Free", monthlyUsage = "320 / 2,000", status = "active"), free)

        // Paid by the test's own call to the billing stand-in; the program hears of it as a change.
        standIn.markPaid("""{"email":"demo@example.com","plan_id":"pro","billing_cycle":"yearly"}""")
        // Without this event the page has no reason to reload, and the await below would time out.
        koin.get<EventDispatcher>().emit(SubscriptionChanged)
        val pro = page.state.await { it.currentPlanName == "Pro" }
        // A yearly cycle puts the period end in next year, so this year plus one is expected; the
        // Triple shows all three values when the check fails.
        assertEquals(Triple("active", true, LocalDate.now().year + 1), Triple(pro.status, pro.hasLiveSubscription, pro.currentPeriodEnd?.year))

        val flow = koin.get<SubscriptionViewModel>()
        flow.onEvent(SubscriptionEvent.Initialize(SubscriptionView.Cancel, null, SubscriptionSource.BillingPage))
        flow.onEvent(SubscriptionEvent.CancelSubscription)
        // The cancel request goes through the other view model, but the page must show
        // cancelAtPeriodEnd, and its status changes to canceled.
        assertEquals("canceled", page.state.await { it.cancelAtPeriodEnd }.status)
        flow.onEvent(SubscriptionEvent.ReactivateSubscription)
        assertEquals("active", page.state.await { !it.cancelAtPeriodEnd }.status)
    }
}
