/*
 * Starts the graph as Windows, signs a user up, and marks that user paid through the server's
 * billing endpoint. MainViewModel is then created three times on the same graph to check what each
 * start-up prompts. The first start must sync, show the Pro plan and emit the release notes. Once
 * those are marked seen, the second start emits the plans offer, and the third emits nothing
 * within one second, which shows the offer is made only once.
 */
package com.almefen.flow.core.presentation.features.main

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.releasenotes.usecase.MarkReleaseNotesSeenUseCase
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.signUp
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** The main window's start through the program's graph, against the stand-in backend. */
class MainTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `start-up sync runs behind the loading view, then the badge shows the plan and the start-up prompts follow`() = runBlocking<Unit> {
        // This version's release notes are seeded for Windows.
        val koin = startAppGraph(folder.newFolder(), module { single { PlatformProvider("Linux", "windows") } })
        koin.signUp(server, "main.user@example.com")
        post("/stub/billing/mark-paid", """{"email":"main.user@example.com","plan_id":"pro","billing_cycle":"monthly"}""")

        var vm = koin.get<MainViewModel>()
        // The view model reports syncing before Initialize, so the loading view is shown from the
        // moment it is created.
        assertTrue(vm.state.value.isSyncing)
        vm.onEvent(MainEvent.Initialize)
        // The plan name is read from the first state after the sync ends, which is when the paid
        // plan has been loaded.
        assertEquals("Pro", vm.state.await { !it.isSyncing }.currentPlanName)
        // This version's release notes come first; the plans are offered on a later start, once.
        assertEquals(MainEffect.NavigateTo(Destination.Main.ReleaseNotes(autoShow = true)), withTimeout(10_000) { vm.effect.first() })
        koin.get<MarkReleaseNotesSeenUseCase>()()

        // A new view model from the same graph, so what it prompts depends on stored state and not
        // on the previous instance.
        vm = koin.get<MainViewModel>()
        vm.onEvent(MainEvent.Initialize)
        val plans = Destination.Main.Subscription.plans(source = SubscriptionSource.MainScreen)
        assertEquals(MainEffect.NavigateTo(plans), withTimeout(10_000) { vm.effect.first() })

        vm = koin.get<MainViewModel>()
        vm.onEvent(MainEvent.Initialize)
        vm.state.await { !it.isSyncing }
        // withTimeoutOrNull returns null when no effect arrives within one second, so null means
        // no prompt.
        assertNull(withTimeoutOrNull(1_000) { vm.effect.first() })
    }

    private fun post(path: String, body: String) {
        (URI.create(server.url + path).toURL().openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            // use closes the request body before responseCode reads the answer.
            outputStream.use { it.write(body.toByteArray()) }
            assertEquals(200, responseCode)
        }
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
