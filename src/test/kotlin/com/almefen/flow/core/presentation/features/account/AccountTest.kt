/*
 * Exercises the account page end to end: each account test starts a BillingStandIn in a temporary
 * folder, takes the signed-in Koin graph it returns, drives AccountViewModel with events and
 * checks state, effects, logout events and auth status. The dialog test checks DialogHostState on
 * its own. Every waiter is started UNDISPATCHED before the event that should wake it.
 */
package com.almefen.flow.core.presentation.features.account

import com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.UserLoggedOut
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.features.TEST_PASSWORD
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.setting.pages.account.AccountEffect
import com.almefen.flow.core.presentation.features.setting.pages.account.AccountEvent
import com.almefen.flow.core.presentation.features.setting.pages.account.AccountViewModel
import com.almefen.flow.core.presentation.features.signUp
import com.almefen.flow.core.presentation.features.subscription.BillingStandIn
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState
import com.almefen.flow.ui.foundation.components.dialog.DialogResult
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

/** The account page through the program's graph against the stand-in server. */
class AccountTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy, so folder.root is read only after the TemporaryFolder rule has created it.
     */
    private val standIn by lazy { BillingStandIn(folder.root) }

    @After
    fun stop() = standIn.stop()

    @Test
    fun `the page shows the seeded user's email and name, and sign out leaves`() = runBlocking {
        val koin = standIn.startSignedIn()
        val viewModel = koin.get<AccountViewModel>()
        viewModel.onEvent(AccountEvent.LoadUserData)
        // Waits for a loaded state with a non-empty email, so the assertion never sees the initial
        // or loading state.
        val shown = viewModel.state.await { it.email.isNotEmpty() && !it.loading }
        assertEquals("demo@example.com" to "Demo User", shown.email to shown.name)

        // UNDISPATCHED runs the collector until it first suspends, so it is already subscribed
        // when Logout is sent and cannot miss an early UserLoggedOut.
        val left = async(start = CoroutineStart.UNDISPATCHED) { koin.get<EventDispatcher>().events.first { it == UserLoggedOut } }
        viewModel.onEvent(AccountEvent.Logout)
        // The timeout turns a missing logout into a failure instead of a hang.
        withTimeout(20_000) { left.await() }
        assertEquals(Result.Success(false), koin.get<GetAuthStatusUseCase>()())
    }

    @Test
    fun `deletion is refused while a paid subscription runs, and a free account is deleted for good`() = runBlocking {
        val koin = standIn.startSignedIn()
        // Marks the seeded email as paid on the pro plan, so deletion must hit the subscription
        // check.
        standIn.markPaid("""{"email":"demo@example.com","plan_id":"pro"}""")
        val viewModel = koin.get<AccountViewModel>()
        val refused = async(start = CoroutineStart.UNDISPATCHED) { viewModel.effect.first() }
        viewModel.onEvent(AccountEvent.DeleteAccount)
        assertEquals(AccountEffect.ActiveSubscription, withTimeout(20_000) { refused.await() })
        // A refused deletion leaves the user signed in.
        assertEquals(Result.Success(true), koin.get<GetAuthStatusUseCase>()())

        val email = "leaving@example.com"
        // The new account has no paid mark, so the same view model's next deletion should succeed.
        koin.signUp(standIn.server, email)
        val left = async(start = CoroutineStart.UNDISPATCHED) { koin.get<EventDispatcher>().events.first { it == UserLoggedOut } }
        viewModel.onEvent(AccountEvent.DeleteAccount)
        withTimeout(20_000) { left.await() }
        assertEquals(Result.Success(false), koin.get<GetAuthStatusUseCase>()())
        // Signing in again must fail, which shows the account was deleted and not just logged out.
        assertIs<Result.Failure>(koin.get<SignInWithEmailUseCase>()(email, TEST_PASSWORD))
        // assertIs returns its argument, so this makes runBlocking yield Unit and keeps the test
        // method void for JUnit.
        Unit
    }

    @Test
    fun `a dialog shown over a pending one ends the first caller's wait as dismissed`() = runBlocking {
        val host = DialogHostState()
        val asked = async(start = CoroutineStart.UNDISPATCHED) { host.showDialog("Delete account", "Sure?") }
        val informed = async(start = CoroutineStart.UNDISPATCHED) { host.showDialog("Cannot delete", "Subscribed") }
        assertEquals(DialogResult.Dismissed, withTimeout(5_000) { asked.await() })
        // currentDialog now holds the second dialog; confirming it resumes the second caller with
        // Confirmed.
        host.currentDialog.value!!.onConfirm()
        assertEquals(DialogResult.Confirmed, withTimeout(5_000) { informed.await() })
    }
}
