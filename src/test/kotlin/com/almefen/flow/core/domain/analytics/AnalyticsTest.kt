/*
 * Checks, through the app's Koin graph started on a temporary data folder, that analytics events
 * and crash reports leave the domain layer as expected. One test signs in, publishes an event on
 * the AnalyticsEventBroker and reads back what the StandInServer recorded. The other swaps in an
 * in-memory CrashTracker and sends two kinds of error through the CrashReportingBroker. One server
 * serves the whole class, and Koin is stopped after each test so the next one can start a fresh
 * graph.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.GenericError
import com.almefen.flow.core.domain.values.UnknownError
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class AnalyticsTest {
    /**
     * JUnit only applies rules found on a public field or getter, so the annotation targets the
     * property's getter. The folder is created before each test and deleted after it.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `an event reaches the analytics service under the signed-in user`() = runBlocking {
        // Sign-in comes first so the published event can be tagged with a user id. The id is read
        // afterwards, and the non-null assertion fails the test if no session was made.
        val koin = startAppGraph(folder.root)
        koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234")
        val userId = koin.get<GetUserIdUseCase>()().getOrNull()!!

        koin.get<AnalyticsEventBroker>().publish(AnalyticsEvent("recording_started", mapOf("trigger" to TriggerMethod.HOLD_HOTKEY.name)))

        // The recording is checked as raw JSON text, so each assertion looks for an exact key and
        // value pair with no spaces. The whole recording is passed as the failure message.
        val recorded = server.get("/stub/analytics/events")
        assertTrue("\"event_type\":\"recording_started\"" in recorded, recorded)
        assertTrue("\"user_id\":\"$userId\"" in recorded, recorded)
        assertTrue("\"trigger\":\"HOLD_HOTKEY\"" in recorded, recorded)
    }

    @Test
    fun `only errors marked non-fatal go to crash reporting`() = runBlocking {
        val recorded = mutableListOf<AppError>()
        val koin = startAppGraph(folder.root, module {
            // Every error that reaches the tracker is kept, whatever user id comes with it, so the
            // assertion below sees exactly what the broker forwarded.
            single<CrashTracker> { object : CrashTracker { override fun recordError(error: AppError, userId: String?) { recorded += error } } }
        })
        val broker = koin.get<CrashReportingBroker>()

        // GenericError is the kind shown to the user only. The single expected message shows that
        // the broker drops it and forwards the UnknownError, whose message comes from the wrapped
        // exception.
        broker.report(GenericError("shown to the user only"))
        broker.report(UnknownError(IllegalStateException("unexpected")))

        assertEquals(listOf("unexpected"), recorded.map { it.message })
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
