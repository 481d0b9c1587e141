/*
 * Checks which destination the root view model sends the app to, on a Koin graph over a temporary
 * data directory and the StandInServer class rule. nextRoute subscribes to the view model's
 * effects, runs an action, and returns the destination of the first NavigateTo. routeAtStart does
 * this on a view model taken from the graph, with Initialize as the action. The first test goes
 * from no account, to signed up, to onboarded across a graph restart. The second logs out on a
 * view model it has already started.
 */
package com.almefen.flow.core.presentation.features.root

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.LogoutUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.presentation.features.signUp
import com.almefen.flow.core.presentation.navigation.Destination
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import kotlin.test.assertEquals

/** Where the splash goes, through the root view model of the program's graph and the stand-in. */
class RootRoutingTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    /** The next screen the root view model sends the app to, after [action] (default: starting it). */
    private suspend fun RootViewModel.nextRoute(action: suspend RootViewModel.() -> Unit = { onEvent(RootEvent.Initialize) }) =
        coroutineScope {
            // UNDISPATCHED runs the collector up to its first suspension right away, so it is
            // subscribed before action runs and can see an effect that action emits at once.
            val route = async(start = CoroutineStart.UNDISPATCHED) {
                // Only navigation effects count; other effects are skipped. After 20 seconds with
                // none, the test fails.
                withTimeout(20_000) { effect.filterIsInstance<RootEffect.NavigateTo>().first().destination }
            }
            action()
            route.await()
        }

    private suspend fun Koin.routeAtStart() = get<RootViewModel>().nextRoute()

    @Test
    fun `the splash routes to Login, then Onboarding after sign-up, then Main once onboarded`() = runBlocking {
        val dataDir = folder.newFolder()
        var koin = startAppGraph(dataDir)
        assertEquals(Destination.Root.Login, koin.routeAtStart())

        koin.signUp(server, "routing@example.com")
        assertEquals(Destination.Root.Onboarding, koin.routeAtStart())

        // Only the onboarded flag of the local config changes. The restart on the same dataDir
        // shows that the root reads it back from disk.
        koin.get<UpdateLocalConfigUseCase>()() { it.copy(onboarded = true) }
        stopKoin()
        koin = startAppGraph(dataDir)
        assertEquals(Destination.Root.Main, koin.routeAtStart())
    }

    @Test
    fun `logout returns to Login`() = runBlocking {
        val koin = startAppGraph(folder.newFolder())
        koin.signUp(server, "leaving@example.com")
        val root = koin.get<RootViewModel>()
        // The same view model is reused. The first call starts it, and the second waits only for
        // the route that follows logout.
        assertEquals(Destination.Root.Onboarding, root.nextRoute())

        assertEquals(Destination.Root.Login, root.nextRoute { koin.get<LogoutUseCase>()() })
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
