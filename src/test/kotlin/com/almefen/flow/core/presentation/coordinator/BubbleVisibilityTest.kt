/*
 * Runs BubbleVisibilityController through a whole session on the Windows path, with a shell script
 * as the helper process. The script appends its process id to a file on each start, so the test
 * can count which helpers are alive and tell a restarted one from the first. After each step the
 * controller's state is awaited and then the live helpers are checked. The steps run in turn:
 * sign-up, onboarding, the bubble setting, a killed helper, a failed restart, a retry and logout.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.LogoutUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.home.HomeBubbleRecovery
import com.almefen.flow.core.presentation.features.home.toHomeBubbleRecovery
import com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator
import com.almefen.flow.core.presentation.features.signUp
import com.almefen.flow.core.presentation.platform.process.WindowsArtifactLocator
import kotlinx.coroutines.delay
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
import kotlin.test.assertFalse

/** The bubble's visibility rules through the program's controller, on the Windows path. */
class BubbleVisibilityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() {
        // The helper path is a JVM-wide system property, so it is cleared here for later tests.
        stopKoin()
        System.clearProperty(WindowsArtifactLocator.HELPER_PROPERTY)
    }

    @Test
    fun `the bubble shows for a signed-in onboarded user, follows the setting, and a lost helper comes back`() = runBlocking {
        // The helper notes its process id at each start.
        val starts = folder.newFile()
        val helper = folder.newFile("RecordingOverlay.sh").apply {
            // $$ is escaped so that Kotlin leaves it for the shell, which expands it to the
            // script's process id. The loop reads stdin until it closes, so the helper lives as
            // long as its input stays open.
            writeText("#!/bin/sh\necho \$\$ >> '${starts.path}'\nwhile read line; do :; done\n")
            setExecutable(true)
        }
        // Points the Windows artifact lookup at the script before the graph is built.
        System.setProperty(WindowsArtifactLocator.HELPER_PROPERTY, helper.path)
        // The override makes PlatformProvider report Windows on a Linux host, so the Windows
        // helper path is used.
        val koin = startAppGraph(folder.newFolder(), module { single { PlatformProvider("Linux", "windows") } })
        koin.get<AuthCoordinator>().onEvent(AuthCoordinator.Event.Initialize)
        val bubble = koin.get<BubbleVisibilityController>()
        bubble.initialize()
        // Turns the recorded ids into live processes, dropping ids of processes that have ended.
        fun liveHelpers() = starts.readLines().mapNotNull { ProcessHandle.of(it.toLong()).orElse(null) }.filter { it.isAlive }
        // Polls every 50 ms, for up to 10 s, until exactly count helpers are alive, then returns
        // them.
        suspend fun awaitLiveHelpers(count: Int) = withTimeout(10_000) {
            while (liveHelpers().size != count) delay(50)
            liveHelpers()
        }

        koin.signUp(server, "bubble@example.com")
        // The user is signed in but not onboarded, so the bubble is ineligible and no helper has
        // been started.
        bubble.state.await { it.eligibility == BubbleEligibility.Ineligible(BubbleIneligibilityReason.OnboardingIncomplete) }
        assertEquals(emptyList(), liveHelpers())

        koin.get<UpdateLocalConfigUseCase>()() { it.copy(onboarded = true) }
        // Onboarding alone makes the bubble visible, with one helper running.
        bubble.state.await { it.isActuallyVisible }
        awaitLiveHelpers(1)

        // Settings › Personalization turns it off and on.
        assertEquals(Result.Success(Unit), bubble.setPreferenceEnabled(false))
        bubble.state.await { it.surface == BubbleSurfaceState.Detached(BubbleSurfaceDetachedReason.Requested) }
        assertFalse(koin.get<GetLocalConfigUseCase>()().getOrNull()!!.bubbleEnabled)
        awaitLiveHelpers(0)
        assertEquals(Result.Success(Unit), bubble.setPreferenceEnabled(true))
        bubble.state.await { it.isActuallyVisible }
        val first = awaitLiveHelpers(1).single()

        // A lost helper is started again; when that fails, Home offers a retry, which brings it back.
        first.destroy()
        val second = withTimeout(10_000) {
            while (liveHelpers().singleOrNull()?.takeIf { it != first } == null) delay(50)
            liveHelpers().single()
        }
        bubble.state.await { it.isActuallyVisible }
        // With the script no longer executable, the next restart fails and the surface ends in
        // Failed, which Home shows as an offer to retry.
        helper.setExecutable(false)
        second.destroy()
        val lost = bubble.state.await { it.surface is BubbleSurfaceState.Failed }
        assertEquals(HomeBubbleRecovery.RetryAttachment, lost.toHomeBubbleRecovery())
        helper.setExecutable(true)
        // Once the script can run again, a retry brings the bubble back with one helper.
        bubble.retryAttachment()
        bubble.state.await { it.isActuallyVisible }
        awaitLiveHelpers(1)

        // Logging out makes the bubble ineligible as SignedOut, hides it and leaves no helper
        // running.
        koin.get<LogoutUseCase>()()
        bubble.state.await { it.eligibility == BubbleEligibility.Ineligible(BubbleIneligibilityReason.SignedOut) && !it.isActuallyVisible }
        awaitLiveHelpers(0)
        bubble.cleanup()
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
