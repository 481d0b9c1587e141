package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.platform.process.WindowsArtifactLocator
import java.awt.GraphicsEnvironment
import java.io.File
import javax.swing.JFrame
import javax.swing.JTextArea
import javax.swing.SwingUtilities
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assume.assumeFalse
import org.junit.Assume.assumeTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/**
 * The hotkey and bubble jobs on the Windows path: with the program's runtime and dictation manager
 * started, the default trigger keys (sent to the X display with xdotool, seen by the global key
 * hook) or taps on the bubble record the stand-in microphone, and the recognized text is pasted
 * into the focused field. Needs a display and xdotool (run under xvfb-run); skipped without them.
 */
class HotkeyDictationTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    /** Starts the program's runtime and dictation manager, as the window does, beside a focused text field. */
    private suspend fun dictation(bubble: Boolean, block: suspend (field: JTextArea, transcript: TranscriptCoordinator) -> Unit) {
        // Os name "Linux" with the setting "windows" runs the Windows path on this host.
        val koin = startAppGraph(folder.newFolder(), module { single { PlatformProvider("Linux", "windows") } })
        assertEquals(Result.Success(Unit), koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234"))
        koin.get<SyncUseCase>()()
        // bubbleEnabled follows the caller; onboarded is set so the bubble can be eligible.
        koin.get<UpdateLocalConfigUseCase>()({ it.copy(onboarded = true, bubbleEnabled = bubble, aiEnhancement = false) })

        val field = JTextArea()
        val frame = JFrame("dictation target")
        // Swing components are built and shown on the event thread; invokeAndWait returns once
        // that has run.
        SwingUtilities.invokeAndWait {
            frame.add(field)
            frame.setSize(400, 120)
            frame.isVisible = true
            field.requestFocusInWindow()
        }
        val runtime = koin.get<AppRuntimeManager>()
        val dictation = koin.get<DictationFlowManager>()
        runtime.initialize()
        dictation.initialize()
        try {
            // requestFocusInWindow only asks for focus, and the text is pasted into the focused
            // field, so keys are sent only once the field owns it.
            withTimeout(20_000) { while (!field.isFocusOwner) delay(100) }
            block(field, koin.get<TranscriptCoordinator>())
        } finally {
            // Runs even when the block fails, so the managers stop and the frame is disposed
            // before the next test.
            dictation.cleanup()
            runtime.cleanup()
            SwingUtilities.invokeAndWait { frame.dispose() }
        }
    }

    private suspend fun JTextArea.awaitDictated() {
        // Waits for "world", then checks that the text starts with "hello world".
        withTimeout(60_000) { while (!text.contains("world")) delay(200) }
        assertTrue(text.trim().startsWith("hello world"), text)
        // Cleared on the event thread, so the next dictation is checked on its own.
        SwingUtilities.invokeAndWait { text = "" }
    }

    @Test
    fun `holding or toggling the trigger keys dictates into the focused field, a short press starts nothing`() = runBlocking<Unit> {
        // Assume skips the test instead of failing it without a display or xdotool.
        assumeFalse(GraphicsEnvironment.isHeadless())
        assumeTrue(File("/usr/bin/xdotool").canExecute())
        dictation(bubble = false) { field, transcript ->
            // The keys start listening once the sign-in is seen, so the press is repeated until
            // it records.
            withTimeout(30_000) {
                while (true) {
                    xdotool("keydown", "ctrl", "super")
                    // No recording within 2 s releases the keys and presses again, for up to 30 s
                    // in all.
                    if (withTimeoutOrNull(2_000) { transcript.state.first { it.isRecording } } != null) break
                    xdotool("keyup", "super", "ctrl")
                }
            }
            // The keys are held 3.5 s; releasing them ends the hold and the text is pasted.
            delay(3_500)
            xdotool("keyup", "super", "ctrl")
            field.awaitDictated()
            // Waits for the idle state, so the short press below starts from READY.
            withTimeout(30_000) { transcript.state.first { !it.isProcessing && !it.isRecording } }

            // xdotool's sleep holds the keys only 0.1 s; 1.5 s later the phase must still be
            // READY.
            xdotool("keydown", "ctrl", "super", "sleep", "0.1", "keyup", "super", "ctrl")
            delay(1_500)
            assertEquals(VoiceInputPhase.READY, transcript.state.value.phase)

            // Ctrl+Alt+Space toggles: one press starts recording and the next press stops it.
            xdotool("keydown", "ctrl", "alt", "space", "keyup", "space", "alt", "ctrl")
            withTimeout(30_000) { transcript.state.first { it.isRecording } }
            delay(3_500)
            xdotool("keydown", "ctrl", "alt", "space", "keyup", "space", "alt", "ctrl")
            field.awaitDictated()
        }
    }

    @Test
    fun `a tap on the bubble starts the dictation and a second one stops it, twice`() = runBlocking<Unit> {
        assumeFalse(GraphicsEnvironment.isHeadless())
        assumeTrue(File("/usr/bin/xdotool").canExecute())
        // The helper taps once it is shown, again a while after the bubble shows recording, and
        // once the bubble is idle again does both a second time.
        val helper = folder.newFile("RecordingOverlay.sh").apply {
            // The case patterns match the lines the helper reads on its input; the last loop keeps
            // it alive after both rounds.
            writeText(
                "#!/bin/sh\nread line; sleep 1; for round in 1 2; do echo handleTap\n" +
                    "while read line; do case \"\$line\" in *'\"isRecording\":true'*) break;; esac; done\n" +
                    "sleep 3.5; echo handleTap\n" +
                    "while read line; do case \"\$line\" in *'\"isRecording\":false'*'\"isProcessing\":false'*) break;; esac; done\n" +
                    "done\nwhile read line; do :; done\n",
            )
            setExecutable(true)
        }
        System.setProperty(WindowsArtifactLocator.HELPER_PROPERTY, helper.path)
        try {
            dictation(bubble = true) { field, _ ->
                field.awaitDictated()
                field.awaitDictated()
            }
        } finally {
            // Cleared in finally so later tests do not start this script.
            System.clearProperty(WindowsArtifactLocator.HELPER_PROPERTY)
        }
    }

    private fun xdotool(vararg args: String) {
        // A non-zero exit from xdotool fails the test; inheritIO shows its output in the test log.
        assertEquals(0, ProcessBuilder(listOf("xdotool") + args).inheritIO().start().waitFor())
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule(StandInServer.SPOKEN_MICROPHONE)
    }
}
