package com.almefen.flow.core.presentation.features.warm

import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.WarmSessionRequested
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.presentation.coordinator.WarmSessionCoordinator
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.core.presentation.navigation.Destination
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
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
    fun stop() {
        stopKoin()
        System.clearProperty("flow.stub.micWav")
    }

    @Test
    fun `the dialog asks for a warm session, follows the coordinator, and its permission action opens recovery`() = runBlocking {
        System.setProperty("flow.stub.micWav", File("stubs/microphone/hello-world.wav").absolutePath)
        val koin = startAppGraph(folder.newFolder(), module { single { PlatformProvider("Linux", "windows") } })
        val requests = async(Dispatchers.Unconfined) {
            koin.get<EventDispatcher>().events.filterIsInstance<WarmSessionRequested>().first()
        }
        val vm = koin.get<WarmSessionViewModel>()
        vm.onEvent(WarmSessionEvent.Start)
        assertEquals(WarmSessionUiPhase.STARTING, vm.state.value.phase)
        assertEquals(true, withTimeout(5_000) { requests.await() }.active)

        // The request answered as DictationFlowManager does: the coordinator starts, the recording arms.
        val coordinator = koin.get<WarmSessionCoordinator>()
        val sessionId = coordinator.startForegroundWarmSession()
        coordinator.onWarmRecordingArmed(coordinator.recordingRequested.value!!.attemptId, "audio-1")
        val active = vm.state.await { it.phase == WarmSessionUiPhase.ACTIVE }
        assertEquals(sessionId, active.sessionId)
        coordinator.stopWarmSession()
        vm.state.await { it.phase == WarmSessionUiPhase.INACTIVE }

        vm.onEvent(WarmSessionEvent.OpenPermissionRecovery)
        assertEquals(Destination.Main.PermissionRecovery, koin.get<DeeplinkManager>().event.value)
    }
}
