/*
 * Runs the sign-up, password, one-time-code, provider and logout use cases through the app's Koin
 * graph against the StandInServer. Each test checks both the results and what ends up in the local
 * database or on the server. Tests that need no restart use graph(), which gives each call a new
 * data folder and routes provider sign-in through the browser object below. Its open records where
 * the server redirects. One-time codes are read back from the server with otp, and Koin is stopped
 * after each test.
 */
package com.almefen.flow.core.domain.auth

import com.almefen.flow.core.data.database.AppDatabase
import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.entities.OtpPurpose
import com.almefen.flow.core.domain.auth.providers.AuthProvider
import com.almefen.flow.core.domain.auth.providers.AuthProviderResolver
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.auth.usecases.EnsureUserExistsUseCase
import com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.auth.usecases.LoginByUrlUseCase
import com.almefen.flow.core.domain.auth.usecases.LoginWithProviderUseCase
import com.almefen.flow.core.domain.auth.usecases.LogoutUseCase
import com.almefen.flow.core.domain.auth.usecases.ResetPasswordRequestUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.SignUpWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.UpdatePasswordUseCase
import com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.runBlocking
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
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** Sign-in jobs through the program's graph against the stand-in server. */
class SignInTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    /**
     * Only the browser provider is offered, so provider sign-in never starts a real browser.
     */
    private fun graph(): Koin = startAppGraph(folder.newFolder(), module {
        // The browser step of the platform's Google provider: the stand-in redirects at once.
        factory { AuthProviderResolver(listOf(browser)) }
    })

    /**
     * Written by browser.open and read by the provider test.
     */
    private var callbackUrl: String? = null
    private val browser = object : AuthProvider {
        override val type = AuthProviderType.GOOGLE

        override suspend fun open(url: String): Result<Unit> {
            // Redirects are not followed, so the request stops at the server's first answer. The
            // callback URL is read from its Location header instead of being opened.
            val connection = URI.create(url).toURL().openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            callbackUrl = connection.getHeaderField("Location")
            return Result.Success(Unit)
        }
    }

    @Test
    fun `new user signs up with the emailed code, gets a user row and the first sync, logs out`() = runBlocking {
        val koin = graph()
        val email = "new.user@example.com"
        // Sign-up alone leaves no session. The session starts only once the emailed code is
        // verified.
        assertEquals(Result.Success(Unit), koin.get<SignUpWithEmailUseCase>()(email, "secret123"))
        assertEquals(Result.Success(false), koin.get<GetAuthStatusUseCase>()())

        assertEquals(Result.Success(Unit), koin.get<VerifyOTPUseCase>()(email, server.otp(email)))
        assertEquals(Result.Success(true), koin.get<GetAuthStatusUseCase>()())
        // EnsureUserExistsUseCase gives back the user row for the new session, carrying the
        // sign-up email.
        assertEquals(email, koin.get<EnsureUserExistsUseCase>()().getOrNull()?.email)
        // The first sync fills the language table, which must then hold English.
        assertEquals(Result.Success(Unit), koin.get<SyncUseCase>()())
        assertTrue(koin.get<AppDatabase>().languageDao.getAll().any { it.code == "en" })
        // The auth id is kept now, while the user can still be read. After logout it is used to
        // check that the user row and the local config stored under it are gone.
        val authId = koin.get<GetUserUseCase>()().getOrNull()!!.authId
        // Marking the user onboarded writes a local config row under the auth id, so the last
        // assertion proves that logout removes it.
        koin.get<UpdateLocalConfigUseCase>()() { it.copy(onboarded = true) }

        assertEquals(Result.Success(Unit), koin.get<LogoutUseCase>()())
        assertEquals(Result.Success(false), koin.get<GetAuthStatusUseCase>()())
        assertNull(koin.get<AppDatabase>().userDao.getByAuthId(authId))
        assertNull(koin.get<AppDatabase>().localConfigDao.getConfig(authId))
    }

    @Test
    fun `the seeded user signs in with the password, changes languages, and the session outlives a restart`() = runBlocking {
        val dataDir = folder.newFolder()
        // Started on a kept data folder rather than through graph(), so the same folder can be
        // reopened after Koin is stopped.
        var koin = startAppGraph(dataDir)
        assertEquals(Result.Success(Unit), koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234"))
        koin.get<SyncUseCase>()()
        // After the first sync the seeded user's languages are English only, while the full list
        // offers others such as hi-en.
        assertEquals(listOf("en"), koin.get<GetUserConfigUseCase>()().getOrNull()?.languages?.map { it.code })
        assertTrue(koin.get<GetLanguagesUseCase>()().getOrNull()!!.any { it.code == "hi-en" })
        val french = koin.get<LanguageRepository>().getByCode("fr").getOrNull()!!
        assertEquals(Result.Success(Unit), koin.get<UpdateUserConfigUseCase>()() { it.copy(languages = listOf(french)) })
        // The graph is torn down and rebuilt on the same folder. The session must come back from
        // what was written there.
        stopKoin()

        koin = startAppGraph(dataDir)
        assertEquals(Result.Success(true), koin.get<GetAuthStatusUseCase>()())
        // The server's user row carries the French choice, so the update was pushed to the server
        // and not only stored locally.
        assertTrue("\"languages\":[\"fr\"]" in server.get("/rest/v1/users?email=eq.demo@example.com"))
    }

    @Test
    fun `a wrong password and an empty email are refused`() = runBlocking {
        val koin = graph()
        // Neither a wrong password nor an empty email makes a session.
        assertIs<Result.Failure>(koin.get<SignInWithEmailUseCase>()("demo@example.com", "wrong-password"))
        assertIs<Result.Failure>(koin.get<SignInWithEmailUseCase>()("", "demo1234"))
        assertEquals(Result.Success(false), koin.get<GetAuthStatusUseCase>()())
    }

    @Test
    fun `Google sign-in comes back through the login callback`() = runBlocking {
        val koin = graph()
        // The use case opens the provider's sign-in URL through the browser object, which succeeds
        // once the redirect is captured.
        assertEquals(Result.Success(Unit), koin.get<LoginWithProviderUseCase>()(AuthProviderType.GOOGLE))
        // The redirect carries the access token in the fragment of the app's login callback URL.
        assertTrue(callbackUrl!!.startsWith("oravo://login-callback#access_token="))

        // Feeding that URL back signs in as the account the server holds for this provider.
        assertEquals(Result.Success(Unit), koin.get<LoginByUrlUseCase>()(callbackUrl!!))
        assertEquals("google.user@example.com", koin.get<EnsureUserExistsUseCase>()().getOrNull()?.email)
    }

    @Test
    fun `a forgotten password is reset with the emailed code`() = runBlocking {
        val koin = graph()
        val email = "forgetful@example.com"
        // A verified account is set up and logged out first, so the reset starts from a signed-out
        // state.
        koin.get<SignUpWithEmailUseCase>()(email, "old-secret")
        koin.get<VerifyOTPUseCase>()(email, server.otp(email))
        koin.get<LogoutUseCase>()()

        assertEquals(Result.Success(Unit), koin.get<ResetPasswordRequestUseCase>()(email))
        // The reset code is verified with the PASSWORD_RESET purpose, after which
        // UpdatePasswordUseCase changes the password.
        assertEquals(Result.Success(Unit), koin.get<VerifyOTPUseCase>()(email, server.otp(email), OtpPurpose.PASSWORD_RESET))
        assertEquals(Result.Success(Unit), koin.get<UpdatePasswordUseCase>()("new-secret"))
        koin.get<LogoutUseCase>()()

        // After the change, only the new password is accepted.
        assertIs<Result.Failure>(koin.get<SignInWithEmailUseCase>()(email, "old-secret"))
        assertEquals(Result.Success(Unit), koin.get<SignInWithEmailUseCase>()(email, "new-secret"))
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
