/*
 * Drives LoginViewModel with the login screen's events in a fresh graph for each test. Outcomes
 * are read from its state flow, or from its effect flow, whose first effect is expected to be a
 * NavigateTo. Codes that sign-up and password reset send by email are fetched back from the
 * class-wide server with otp. The Google test replaces AuthProviderResolver with one that holds an
 * in-test provider: it follows the authorize URL one hop and passes the redirect to
 * DeeplinkManager, while a launched collector does the screen's part of handing the pending
 * callback to the view model. Outcomes are also checked through use cases on the same graph.
 */
package com.almefen.flow.core.presentation.features.login

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.providers.AuthProvider
import com.almefen.flow.core.domain.auth.providers.AuthProviderResolver
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.auth.usecases.LogoutUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.features.TEST_PASSWORD
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.signUp
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.features.error.friendlyMessage
import com.almefen.flow.ui.features.login.LoginScreenLoginScreenCallbackClosure
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertEquals
import kotlin.test.assertIs

/** The login screen's jobs through its view model in the program's graph, against the stand-in. */
class LoginTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    /**
     * Email and password arrive as two separate change events, as keystrokes in two fields would.
     */
    private fun LoginViewModel.type(email: String, password: String) {
        onEvent(LoginEvent.EmailChanged(email))
        onEvent(LoginEvent.PasswordChanged(password))
    }

    /**
     * Only the first effect is taken; if it is not a NavigateTo the cast fails the test, and after
     * 20 seconds the timeout does.
     */
    private suspend fun LoginViewModel.destination() =
        withTimeout(20_000) { (effect.first() as LoginEffect.NavigateTo).destination }

    @Test
    fun `a new user signs up, gets the code again, enters it and goes to Onboarding`() = runBlocking {
        val koin = startAppGraph(folder.newFolder())
        val vm = koin.get<LoginViewModel>()
        val email = "new.login@example.com"
        vm.onEvent(LoginEvent.ShowStep(LoginStep.SIGN_UP))
        vm.type(email, TEST_PASSWORD)
        vm.onEvent(LoginEvent.SignUp)
        // Waiting for the code step and for loading to end means the sign-up call has finished
        // before the resend is asked for.
        vm.state.await { it.step == LoginStep.VERIFY_SIGN_UP_CODE && !it.isLoading }

        vm.onEvent(LoginEvent.ResendCode)
        // The resend must finish before the code is fetched and entered.
        vm.state.await { it.codeResent }
        vm.onEvent(LoginEvent.CodeChanged(server.otp(email)))
        vm.onEvent(LoginEvent.VerifyCode)

        assertEquals(Destination.Root.Onboarding, vm.destination())
        // After verification the signed-up user is the current user in the same graph.
        assertEquals(email, koin.get<GetUserUseCase>()().getOrNull()?.email)
    }

    @Test
    fun `the seeded user signs in with the password`() = runBlocking {
        val vm = startAppGraph(folder.newFolder()).get<LoginViewModel>()
        vm.type("demo@example.com", "demo1234")
        vm.onEvent(LoginEvent.SignIn)
        assertEquals(Destination.Root.Onboarding, vm.destination())
    }

    @Test
    fun `an empty email and a wrong password are shown as errors`() = runBlocking {
        val vm = startAppGraph(folder.newFolder()).get<LoginViewModel>()
        vm.type("  ", "demo1234")
        vm.onEvent(LoginEvent.SignIn)
        // Read from state.value at once with no await, so the empty-email error must be set before
        // onEvent returns.
        assertEquals(LoginError.EmptyEmail, vm.state.value.error)

        vm.type("demo@example.com", "wrong-password")
        vm.onEvent(LoginEvent.SignIn)
        // A wrong password is only reported after the server answers, so this one is awaited.
        val error = vm.state.await { it.error != null }.error!!
        assertEquals("Invalid login credentials", error.friendlyMessage())
    }

    @Test
    fun `Google sign-in comes back through the login callback deeplink`() = runBlocking {
        // The browser stand-in: follows the stand-in's authorize step, which redirects straight to
        // the login callback, and hands that deeplink to the program.
        lateinit var koin: Koin
        val browser = object : AuthProvider {
            override val type = AuthProviderType.GOOGLE

            override suspend fun open(url: String): Result<Unit> {
                val connection = URI.create(url).toURL().openConnection() as HttpURLConnection
                // Redirects are not followed, so the Location header of the first response, the
                // login callback, is read and handed over as a deeplink.
                connection.instanceFollowRedirects = false
                koin.get<DeeplinkManager>().handleDeeplink(connection.getHeaderField("Location"))
                return Result.Success(Unit)
            }
        }
        koin = startAppGraph(folder.newFolder(), module {
            // The resolver offers only the in-test provider, so LoginWithGoogle opens its URL
            // through open above.
            factory { AuthProviderResolver(listOf(browser)) }
        })
        val vm = koin.get<LoginViewModel>()
        val deeplinkManager = koin.get<DeeplinkManager>()
        // What the login screen does with a login callback.
        val screen = launch {
            deeplinkManager.pendingLoginCallbackUrl.filterNotNull()
                .collect(LoginScreenLoginScreenCallbackClosure(deeplinkManager, vm))
        }
        vm.onEvent(LoginEvent.LoginWithGoogle)

        assertEquals(Destination.Root.Onboarding, vm.destination())
        screen.cancel()
        assertEquals("google.user@example.com", koin.get<GetUserUseCase>()().getOrNull()?.email)
        // Handling the callback clears the pending URL.
        assertEquals(null, deeplinkManager.pendingLoginCallbackUrl.value)
    }

    @Test
    fun `a forgotten password is reset with the emailed code`() = runBlocking {
        val koin = startAppGraph(folder.newFolder())
        val email = "reset.login@example.com"
        koin.signUp(server, email)
        // Signs out so the reset starts as a user who is not signed in.
        koin.get<LogoutUseCase>()()
        val vm = koin.get<LoginViewModel>()

        vm.onEvent(LoginEvent.ShowStep(LoginStep.FORGOT_PASSWORD))
        vm.onEvent(LoginEvent.EmailChanged(email))
        vm.onEvent(LoginEvent.RequestPasswordReset)
        vm.state.await { it.step == LoginStep.VERIFY_RESET_CODE && !it.isLoading }
        vm.onEvent(LoginEvent.CodeChanged(server.otp(email)))
        vm.onEvent(LoginEvent.VerifyCode)
        // The code is checked before the new password step is reached; loading must end before the
        // password is sent.
        vm.state.await { it.step == LoginStep.NEW_PASSWORD && !it.isLoading }
        vm.onEvent(LoginEvent.NewPasswordChanged("brand-new-secret"))
        vm.onEvent(LoginEvent.UpdatePassword)
        assertEquals(Destination.Root.Onboarding, vm.destination())

        koin.get<LogoutUseCase>()()
        // After the reset the old password fails and only the new one signs in.
        assertIs<Result.Failure>(koin.get<SignInWithEmailUseCase>()(email, TEST_PASSWORD))
        assertEquals(Result.Success(Unit), koin.get<SignInWithEmailUseCase>()(email, "brand-new-secret"))
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
