/*
 * Drives one plan upgrade twice through SubscriptionViewModel. First the checkout comes back
 * unpaid and the plan stays free; then the checkout is marked paid on the server and the plan
 * becomes Pro. BillingStandIn supplies the signed-in graph and sends each awaited checkout's
 * session id to its channel, so the test knows which session to return from or pay. The harness is
 * closed after each test.
 */
package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.domain.subscription.usecase.GetCurrentSubscriptionUseCase
import com.almefen.flow.core.domain.values.SubscriptionError
import com.almefen.flow.core.domain.values.get
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import com.almefen.flow.core.presentation.navigation.SubscriptionView
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.test.assertEquals
import kotlin.test.assertIs

/** The plan screen's checkout through the program's graph against the billing stand-in. */
class SubscriptionCheckoutTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy because folder.root exists only once the TemporaryFolder rule has run; building the
     * harness at construction would fail.
     */
    private val standIn by lazy { BillingStandIn(folder.root) }

    @After
    fun stop() = standIn.stop()

    @Test
    fun `a checkout that comes back unpaid shows the not-paid result and the plan stays free, a paid one shows Pro`() = runBlocking {
        val koin = standIn.startSignedIn()
        val viewModel = koin.get<SubscriptionViewModel>()
        viewModel.onEvent(SubscriptionEvent.Initialize(SubscriptionView.Plans, null, SubscriptionSource.MainScreen))
        // Plans arrive on their own after Initialize, so the test waits for both a non-empty list
        // and the end of loading.
        val loaded = viewModel.state.await { it.availablePlans.isNotEmpty() && !it.isLoading }
        assertEquals(listOf("free", "pro"), loaded.availablePlans.map { it.id })
        assertEquals("free", loaded.currentPlan?.id)

        viewModel.onEvent(SubscriptionEvent.SelectPlan(loaded.availablePlans.single { it.id == "pro" }))
        viewModel.onEvent(SubscriptionEvent.UpgradeOrChangePlan)
        // Suspends until the program starts waiting on a checkout; this session is never paid.
        val unpaid = withTimeout(20_000) { standIn.checkouts.receive() }
        assertEquals("Waiting for payment...", viewModel.state.await { it.isWaitingForPayment }.upgradeButtonText)
        // Back from the browser without paying: the subscription deeplink with the session id opens
        // a new plan screen in place of the waiting one (RootScreen's navigateToDeeplink replaces it).
        val returned = koin.get<SubscriptionViewModel>()
        returned.onEvent(SubscriptionEvent.HandlePaymentCallback(unpaid, "stripe"))
        val failed = returned.state.await { !it.isWaitingForPayment && it.error != null }
        assertEquals("The payment was not completed", assertIs<SubscriptionError.CheckoutFailed>(failed.error).message)
        // Asked through the use case rather than the view model, so the stored subscription is
        // checked and not only what the screen shows.
        assertEquals("free", koin.get<GetCurrentSubscriptionUseCase>()().get().currentPlan?.id)

        // UNDISPATCHED subscribes to effect before UpgradeOrChangePlan is sent, so a
        // PaymentCompleted sent quickly is not missed.
        val completed = async(start = CoroutineStart.UNDISPATCHED) { viewModel.effect.first { it == SubscriptionEffect.PaymentCompleted } }
        viewModel.onEvent(SubscriptionEvent.UpgradeOrChangePlan)
        val paid = withTimeout(20_000) { standIn.checkouts.receive() }
        // Marked paid before the callback arrives, so the program finds a paid session when it
        // handles the callback.
        standIn.markPaid("""{"session_id":"$paid"}""")
        viewModel.onEvent(SubscriptionEvent.HandlePaymentCallback(paid, "stripe"))
        withTimeout(20_000) { completed.await() }
        // The effect can come before the state shows Pro, so the state is awaited separately.
        val pro = viewModel.state.await { it.currentPlan?.id == "pro" }
        assertEquals(true, pro.hasLiveSubscription)
        assertEquals("Current Plan", pro.upgradeButtonText)
    }
}
