/*
 * Tests how a warm session is started and stopped. The first test goes from the dialog's Start
 * event, through the WarmSessionRequested event on EventDispatcher, to the coordinator's ACTIVE
 * phase and back, then checks the permission-recovery navigation. The second checks the order
 * between the coordinator publishing recordingRequested and its lifecycle phase. Collectors are
 * started with async on Dispatchers.Unconfined before the action that emits, so the first matching
 * value is not missed. The whole class runs with SPOKEN_MICROPHONE given to the StandInServer
 * rule.
 */
package com.almefen.flow.core.presentation.features.warm

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.WarmSessionPhase
import com.almefen.flow.core.domain.events.WarmSessionRequested
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.coordinator.AppRuntimeManager
import com.almefen.flow.core.presentation.coordinator.DictationFlowManager
import com.almefen.flow.core.presentation.coordinator.WarmSessionCoordinator
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.core.presentation.navigation.Destination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertEquals

/** The warm-session dialog's view model in the program's graph, run as Windows with the stand-in microphone. */
class WarmSessionTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `the dialog asks for a warm session, the running program arms the microphone, and its permission action opens recovery`() = runBlocking {
        val koin = startAppGraph(folder.newFolder(), module { single { PlatformProvider("Linux", "windows") } })
        // The runtime and dictation manager start before sign-in, as the window starts them, and
        // answer the request.
        val runtime = koin.get<AppRuntimeManager>().apply { initialize() }
        val dictation = koin.get<DictationFlowManager>().apply { initialize() }
        // Signs in with the seeded user's credentials; any result but success fails here.
        assertEquals(Result.Success(Unit), koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234"))
        koin.get<SyncUseCase>()()
        // The config update takes a function from the current config to the new one, so only these
        // two fields change.
        koin.get<UpdateLocalConfigUseCase>()({ it.copy(onboarded = true, bubbleEnabled = false) })
        // Subscribed before Start is sent, so the request event cannot pass unseen.
        val requests = async(Dispatchers.Unconfined) {
            koin.get<EventDispatcher>().events.filterIsInstance<WarmSessionRequested>().first()
        }
        val vm = koin.get<WarmSessionViewModel>()
        vm.onEvent(WarmSessionEvent.Start)
        // Read right after onEvent: STARTING must already be set.
        assertEquals(WarmSessionUiPhase.STARTING, vm.state.value.phase)
        assertEquals(true, withTimeout(5_000) { requests.await() }.active)

        val coordinator = koin.get<WarmSessionCoordinator>()
        val active = vm.state.await { it.phase == WarmSessionUiPhase.ACTIVE }
        // The dialog shows the same session id that the coordinator's lifecycle holds.
        assertEquals(coordinator.lifecycle.value.sessionId, active.sessionId)
        // Stopped through the coordinator, not the dialog; the view model must follow it to
        // INACTIVE.
        coordinator.stopWarmSession()
        vm.state.await { it.phase == WarmSessionUiPhase.INACTIVE }
        // Cleaned up in reverse order of initialize, before the permission action, which needs
        // only DeeplinkManager.
        dictation.cleanup()
        runtime.cleanup()

        vm.onEvent(WarmSessionEvent.OpenPermissionRecovery)
        assertEquals(Destination.Main.PermissionRecovery, koin.get<DeeplinkManager>().event.value)
    }

    @Test
    fun `the warm recording request is published once the session is starting`() = runBlocking {
        // No sign-in and no platform module: only the coordinator's own ordering is under test.
        val coordinator = startAppGraph(folder.newFolder()).get<WarmSessionCoordinator>()
        // The phase the recording observer finds when the request reaches it: it starts the
        // recording only in STARTING, and a request seen earlier was dropped (START_TIMEOUT).
        val seen = async(Dispatchers.Unconfined) {
            // Maps each recordingRequested value to the lifecycle phase at the moment it arrives,
            // and keeps the first.
            coordinator.recordingRequested.filterNotNull().map { coordinator.lifecycle.value.phase }.first()
        }
        coordinator.startForegroundWarmSession()
        assertEquals(WarmSessionPhase.STARTING, seen.await())
        // Stopped so the session does not outlive the test.
        coordinator.stopWarmSession()
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule(StandInServer.SPOKEN_MICROPHONE)
    }
}
