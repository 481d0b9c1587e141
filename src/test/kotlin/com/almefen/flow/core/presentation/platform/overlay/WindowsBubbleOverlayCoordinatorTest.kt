/*
 * Starts WindowsBubbleOverlayCoordinator with a shell script as its helper and checks that state
 * updates reach the helper and that its output comes back as events. The script answers each input
 * line containing "isRecording":true with handleTap, which arrives as
 * BubbleOverlayEvent.HandleTap. Stopping the coordinator must leave its surface Detached for the
 * Requested reason.
 */
package com.almefen.flow.core.presentation.platform.overlay

import com.almefen.flow.core.domain.coroutines.DefaultCoroutineContextProvider
import com.almefen.flow.core.presentation.coordinator.BubbleOverlayStartResult
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceDetachedReason
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceState
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayEvent
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayState
import com.almefen.flow.core.presentation.platform.process.WindowsArtifactLocator
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class WindowsBubbleOverlayCoordinatorTest {

    @Test
    fun theHelperGetsTheStateAndItsTapsComeBack(): Unit = runBlocking {
        // A helper that answers a recording state line with a tap.
        val helper = File.createTempFile("RecordingOverlay", ".sh").apply {
            writeText("#!/bin/sh\nwhile read line; do case \"\$line\" in *'\"isRecording\":true'*) echo handleTap;; esac; done\n")
            setExecutable(true)
            deleteOnExit()
        }
        // The coordinator finds the helper through this system property, so it must be set before
        // the coordinator starts.
        System.setProperty(WindowsArtifactLocator.HELPER_PROPERTY, helper.path)
        val coordinator = WindowsBubbleOverlayCoordinator(DefaultCoroutineContextProvider(), Json)
        coordinator.initialize()

        assertEquals(BubbleOverlayStartResult.Attached, coordinator.start())
        // The helper's output is read from a collector started with it, so the state is sent
        // until a tap comes back.
        val tap = async { coordinator.events.first() }
        // The state is re-sent every 200 ms for up to 5 s; if no tap has arrived by then,
        // withTimeout throws and the test fails.
        withTimeout(5_000) {
            while (!tap.isCompleted) {
                coordinator.updateState(BubbleOverlayState(isRecording = true))
                delay(200)
            }
        }
        assertEquals(BubbleOverlayEvent.HandleTap, tap.await())

        coordinator.stop()
        assertEquals(BubbleSurfaceState.Detached(BubbleSurfaceDetachedReason.Requested), coordinator.surfaceState.value)
        System.clearProperty(WindowsArtifactLocator.HELPER_PROPERTY)
    }
}
