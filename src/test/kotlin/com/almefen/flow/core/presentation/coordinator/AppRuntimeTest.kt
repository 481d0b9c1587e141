/*
 * Checks that AppRuntimeManager turns a reported MonthlyQuotaExceeded error into effects and a
 * navigation request. It uses the app's Koin graph on a fresh data folder.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.core.presentation.navigation.Destination
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import kotlin.test.assertEquals

class AppRuntimeTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `a used-up monthly quota is notified and opens the plans screen in front`() = runBlocking<Unit> {
        val koin = startAppGraph(folder.newFolder())
        val runtime = koin.get<AppRuntimeManager>()
        runtime.initialize()
        // Started UNDISPATCHED so the first two effects are collected from the moment the loop
        // starts reporting. Any further effects caused by repeated reports are ignored.
        val effects = async(start = CoroutineStart.UNDISPATCHED) { runtime.effects.take(2).toList() }
        // The runtime's collectors start on their own, so the error is reported until one is seen.
        withTimeout(10_000) {
            while (!effects.isCompleted) {
                koin.get<ErrorReporter>().report(ProcessingError.MonthlyQuotaExceeded)
                delay(200)
            }
        }
        // The error effect comes before the request to bring the window to the front.
        assertEquals(
            listOf(AppRuntimeManager.Effect.ErrorReceived(ProcessingError.MonthlyQuotaExceeded), AppRuntimeManager.Effect.BringToFront),
            effects.await(),
        )
        // DeeplinkManager holds the plans screen as its latest event, with the quota error as its
        // reason.
        assertEquals(
            Destination.Main.Subscription(reason = "MonthlyQuotaExceeded", source = "QuotaExceeded"),
            koin.get<DeeplinkManager>().event.value,
        )
        runtime.cleanup()
    }
}
