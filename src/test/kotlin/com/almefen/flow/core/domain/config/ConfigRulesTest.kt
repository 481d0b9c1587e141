/*
 * Tests the config use cases through the app's Koin graph, with AuthRepository replaced by a
 * reflection proxy that only knows whether someone is signed in and as whom. The event tests start
 * a collector on EventDispatcher.events before making an update. They then check the update's
 * result, the event, and what a later read returns. The language test writes language and user
 * rows straight into AppDatabase and reads them back as a UserConfig.
 */
package com.almefen.flow.core.domain.config

import com.almefen.flow.core.data.database.AppDatabase
import com.almefen.flow.core.data.database.entity.LanguageEntity
import com.almefen.flow.core.data.database.entity.UserEntity
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.events.Event
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.LocalConfigChanged
import com.almefen.flow.core.domain.values.AuthError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** The config rules, through the program's graph with the session of [userId] (or none). */
class ConfigRulesTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    /** An auth repository that answers only the session questions. */
    private fun session(userId: String?) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "isLogged" -> Result.Success(userId != null)
            "getAuthId" -> userId?.let { Result.Success(it) } ?: Result.Failure(AuthError.UserNotLoggedIn)
            else -> error("not used: ${method.name}")
        }
    } as AuthRepository

    /**
     * The proxy replaces the graph's AuthRepository, so every use case that asks for the current
     * user gets userId, or UserNotLoggedIn when it is null.
     */
    private fun graph(userId: String?): Koin =
        startAppGraph(folder.root, module { single<AuthRepository> { session(userId) } })

    @Test
    fun `updating the local config saves it and then tells LocalConfigChanged`() = runBlocking {
        val koin = graph("u1")
        // Started UNDISPATCHED so the collector is already subscribed when the update emits. A
        // plain async would not run until runBlocking's thread is free, which is after the update.
        // It waits for LocalConfigChanged itself and skips any other event.
        val events = async(start = CoroutineStart.UNDISPATCHED) { koin.get<EventDispatcher>().events.first { it == LocalConfigChanged } }

        val result = koin.get<UpdateLocalConfigUseCase>()() { it.copy(onboarded = true, keyterms = listOf("Koin")) }

        assertEquals(Result.Success(Unit), result)
        // The wait is bounded so that a missing event fails the test instead of hanging it.
        assertEquals(LocalConfigChanged, withTimeout(5_000) { events.await() })
        val stored = koin.get<GetLocalConfigUseCase>()().getOrNull()!!
        assertTrue(stored.onboarded)
        assertEquals(listOf("Koin"), stored.keyterms)
    }

    @Test
    fun `without a session the update fails and nothing is told`() = runBlocking {
        val koin = graph(null)
        // Collects at most one event of any kind within 500 ms. A null result means none came in
        // that time.
        val events = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeoutOrNull(500) { koin.get<EventDispatcher>().events.take(1).toList<Event>() }
        }

        // With no session, the auth id lookup fails and its UserNotLoggedIn error is returned as
        // is.
        assertEquals(Result.Failure(AuthError.UserNotLoggedIn), koin.get<UpdateLocalConfigUseCase>()() { it.copy(onboarded = true) })
        assertNull(events.await())
    }

    @Test
    fun `user config has the user's known languages in the user's order and the target language`() = runBlocking {
        val koin = graph("u1")
        val db = koin.get<AppDatabase>()
        // Three known languages are stored. The xx used below is not among them.
        listOf("en" to "English", "fr" to "French", "es" to "Spanish").forEach { (code, name) ->
            db.languageDao.upsert(LanguageEntity(code, name, "", true))
        }
        // Languages are stored as one comma-separated string in the user's own order.
        db.userDao.upsert(
            UserEntity("u1", "u1", "u1@example.com", null, null, "t", "t", "fr,xx,en", autoDetect = true,
                interactionSounds = false, privacyMode = true, translationTargetLanguage = "es"),
        )

        val config = koin.get<GetUserConfigUseCase>()().getOrNull()!!

        // The unknown xx is dropped, and the stored order is kept rather than the table's order.
        assertEquals(listOf("fr", "en"), config.languages.map { it.code })
        assertEquals("es", config.translationTargetLanguage?.code)
        // The flags true, false and true match the row's autoDetect, interactionSounds and
        // privacyMode settings.
        assertEquals(UserConfig(config.languages, true, config.translationTargetLanguage, false, true), config)

        db.userDao.upsert(db.userDao.getByAuthId("u1")!!.copy(translationTargetLanguage = "xx"))
        // A target code with no language row gives a null target, not a failure.
        assertNull(koin.get<GetUserConfigUseCase>()().getOrNull()!!.translationTargetLanguage)
    }
}
