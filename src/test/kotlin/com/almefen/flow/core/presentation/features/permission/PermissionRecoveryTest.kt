/*
 * Starts the graph on the Windows path with the microphone system property cleared, so no capture
 * line opens. The first test drives PermissionRecoveryViewModel in History mode: it shows a guided
 * section for the microphone, a request ends in the denied bubble, and once the property is set
 * again a trip to the background and back yields Done and hides the view. The second signs in,
 * starts a dictation and expects it to be cancelled with a deep link to permission recovery. The
 * server is shared by the class, while each test builds its own graph in a new folder.
 */
package com.almefen.flow.core.presentation.features.permission

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.coordinator.DictationFlowManager
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEvent
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.core.presentation.navigation.Destination
import kotlinx.coroutines.flow.filterNotNull
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryEffect
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryEvent
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryMode
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryViewModel
import com.almefen.flow.core.presentation.localization.DefaultPermissionStrings
import com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver
import com.almefen.flow.core.presentation.platform.permission.Permission
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import kotlin.test.assertEquals

/**
 * Permission recovery on the Windows path: with no capture line to open (the stand-in microphone
 * switched off) the microphone is missing; once a line opens and the window comes back to the
 * front, recovery is done.
 */
class PermissionRecoveryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() {
        // The graph of each test is stopped so the next can start its own.
        stopKoin()
        // System properties are JVM-wide; clearing it keeps a value set in one test out of the
        // next.
        System.clearProperty("flow.stub.micWav")
    }

    @Test
    fun `a missing microphone is asked for until a capture line opens`() = runBlocking<Unit> {
        // Cleared at the start as well, in case a test run earlier in the JVM left it set.
        System.clearProperty("flow.stub.micWav")
        // Replaces the PlatformProvider of the graph so the Windows permission path is taken.
        val koin = startAppGraph(folder.newFolder(), module { single { PlatformProvider("Linux", "windows") } })
        val recovery = koin.get<PermissionRecoveryViewModel> { parametersOf(PermissionRecoveryMode.History) }

        recovery.state.await { it.isVisible && it.guidedSection != null }
        assertEquals(Permission.Microphone, recovery.permissionFlow.state.value.currentPermission)
        // Asking opens the system's settings page; the line still does not open, so it is denied.
        val deniedText = DefaultPermissionStrings.forPermission(Permission.Microphone).denied
        recovery.onEvent(PermissionRecoveryEvent.RequestCurrentPermission)
        // single() also fails unless the guided section has exactly one step.
        recovery.state.await { state ->
            state.guidedSection!!.section.steps.single().blocks.any { (it as? OnboardingBlock.Bubble)?.text == deniedText }
        }
        // Being denied keeps the microphone as the permission being recovered.
        assertEquals(Permission.Microphone, recovery.permissionFlow.state.value.currentPermission)

        // Started undispatched so it is collecting before the foreground notice that leads to
        // Done.
        val done = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(20_000) { recovery.effect.first() } }
        System.setProperty("flow.stub.micWav", File("stubs/microphone/hello-world.wav").absolutePath)
        // Background then foreground, as when the user comes back from the settings page, which
        // makes the permission be checked again.
        koin.get<AppForegroundObserver>().notifyBackground()
        koin.get<AppForegroundObserver>().notifyForeground()
        assertEquals(PermissionRecoveryEffect.Done, done.await())
        recovery.state.await { !it.isVisible }
    }

    @Test
    fun `a dictation started without a microphone is cancelled and opens permission recovery`() = runBlocking<Unit> {
        System.clearProperty("flow.stub.micWav")
        val koin = startAppGraph(folder.newFolder(), module { single { PlatformProvider("Linux", "windows") } })
        // Compared to Result.Success(Unit), so any sign-in error fails here.
        assertEquals(Result.Success(Unit), koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234"))
        koin.get<DictationFlowManager>().initialize()
        val coordinator = koin.get<TranscriptCoordinator>()
        coordinator.onEvent(TranscriptEvent.Initialize)
        coordinator.onEvent(TranscriptEvent.StartTranscription)

        // Null values are skipped; the first link emitted is checked, waiting at most 20 seconds.
        val link = withTimeout(20_000) { koin.get<DeeplinkManager>().event.filterNotNull().first() }
        assertEquals(Destination.Main.PermissionRecovery, link)
        // Neither recording nor processing means the dictation was cancelled, not left running.
        coordinator.state.await { !it.isRecording && !it.isProcessing }
    }

    companion object {
        /**
         * No arguments are passed, so unlike the onboarding rule no spoken microphone is set.
         */
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
    }
}
