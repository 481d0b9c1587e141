/*
 * Exercises referral codes through a graph from BillingStandIn signed in as the seeded user.
 * newUser signs a new account up, which then stays signed in, runs the post-auth setup and returns
 * a fresh ReferralViewModel; enter types and applies a code, then waits until applying is over
 * with either an error or a reward. rewardQuota reads the usage row of a user straight from the
 * server, so rewards are checked outside the view models. The first test applies the seeded user's
 * code, then shows the invite in the seeded user's dialog; the second checks refused codes and
 * skipping.
 */
package com.almefen.flow.core.presentation.features.referral

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.PostAuthSetupUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.referral.entities.ReferralError
import com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.get
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingEvent
import com.almefen.flow.core.presentation.features.setting.pages.billing.PlansAndBillingViewModel
import com.almefen.flow.core.presentation.features.signUp
import com.almefen.flow.core.presentation.features.subscription.BillingStandIn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.Koin
import kotlin.test.assertEquals

/** Referral codes after onboarding and the rail's dialog, through the program's graph. */
class ReferralTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy because TemporaryFolder.root throws until the rule has created the folder.
     */
    private val standIn by lazy { BillingStandIn(folder.root) }

    @After
    fun stop() = standIn.stop()

    private suspend fun Koin.newUser(email: String): ReferralViewModel {
        signUp(standIn.server, email)
        get<PostAuthSetupUseCase>()().get()
        return get<ReferralViewModel>()
    }

    private suspend fun ReferralViewModel.enter(code: String): ReferralState {
        onEvent(ReferralEvent.CodeChanged(code))
        onEvent(ReferralEvent.ApplyCode)
        // Done only when applying is over and one of the two outcomes is set, so a refused code
        // does not wait out the timeout.
        return state.await { !it.isApplying && (it.error != null || it.rewardWords != null) }
    }

    /**
     * Takes the digits of the first reward_word_quota field in the response: a body holding
     * "reward_word_quota":2000 gives 2000; !! fails if the field is absent.
     */
    private fun rewardQuota(userId: String) =
        Regex("\"reward_word_quota\":(\\d+)").find(standIn.server.get("/rest/v1/user_usage?user_id=eq.$userId"))!!.groupValues[1].toInt()

    @Test
    fun `a second user applies the seeded user's code once, both get the reward, the dialog lists the invite`() = runBlocking {
        val koin = standIn.startSignedIn()
        val demoId = koin.get<GetUserIdUseCase>()().get()
        val viewModel = koin.newUser("friend@example.com")
        // Read after newUser, so this is the new account's id.
        val friendId = koin.get<GetUserIdUseCase>()().get()

        // Listening starts before the code is applied, so the navigation effect is not missed.
        val onward = async(start = CoroutineStart.UNDISPATCHED) { viewModel.effect.first() }
        assertEquals(2000, viewModel.enter("demo2345").rewardWords)
        assertEquals(ReferralEffect.NavigateToDashboard, withTimeout(20_000) { onward.await() })
        assertEquals(2000 to 2000, rewardQuota(demoId) to rewardQuota(friendId))
        val usage = koin.get<PlansAndBillingViewModel>().apply { onEvent(PlansAndBillingEvent.Initialize) }
        // Waits until usage loads with the expected text instead of reading the first value.
        assertEquals("0 / 4,000", usage.state.await { it.monthlyUsage == "0 / 4,000" }.monthlyUsage)
        // A new view model and the code in capitals: it is still refused as used, not as unknown.
        assertEquals(ReferralError.AlreadyUsed, koin.get<ReferralViewModel>().enter("DEMO2345").error)
        // The refused second use gives the seeded user no further reward.
        assertEquals(2000, rewardQuota(demoId))

        // Signs back in as the seeded user, whose dialog is checked next.
        koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234").get()
        val dialog = koin.get<ReferralViewModel>()
        dialog.onEvent(ReferralEvent.Initialize)
        // Waits for the referral count, which is set only once the referrals have loaded.
        val shown = dialog.state.await { it.referralCount > 0 }
        assertEquals("DEMO2345", shown.userReferralCode)
        assertEquals("friend@example.com", shown.referrals.single().referredEmail)
    }

    @Test
    fun `an empty, unknown or own code is refused, and skip goes on and is remembered`() = runBlocking {
        val koin = standIn.startSignedIn()
        val viewModel = koin.newUser("newcomer@example.com")
        // A code of only spaces counts as empty.
        assertEquals(ReferralError.EmptyCode, viewModel.enter("  ").error)
        assertEquals(ReferralError.InvalidCode, viewModel.enter("NOSUCH99").error)
        // Loads the user's own code, which the next check enters.
        viewModel.onEvent(ReferralEvent.Initialize)
        val own = viewModel.state.await { it.userReferralCode.isNotEmpty() }.userReferralCode
        assertEquals(ReferralError.OwnCode, viewModel.enter(own).error)
        // None of the refused codes marks a code as used.
        assertEquals(Result.Success(false), koin.get<HasUsedReferralCodeUseCase>()())

        val onward = async(start = CoroutineStart.UNDISPATCHED) { viewModel.effect.first() }
        viewModel.onEvent(ReferralEvent.Skip)
        assertEquals(ReferralEffect.NavigateToDashboard, withTimeout(20_000) { onward.await() })
        // Skipping is stored as if a code had been used.
        assertEquals(Result.Success(true), koin.get<HasUsedReferralCodeUseCase>()())
    }
}
