package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.github.kwhat.jnativehook.GlobalScreen
import java.awt.GraphicsEnvironment
import java.io.File
import javax.swing.JFrame
import javax.swing.JTextArea
import javax.swing.SwingUtilities
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assume.assumeFalse
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/**
 * The hotkey job on the Windows path: with the program's runtime and dictation manager started,
 * holding Ctrl+Win (sent to the X display with xdotool, seen by the global key hook) records the
 * stand-in microphone, and the recognized text is pasted into the focused field. Needs a display
 * and xdotool (run under xvfb-run); skipped without them.
 */
class HotkeyDictationTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `holding the trigger keys in another window dictates into its focused field`() = runBlocking<Unit> {
        assumeFalse(GraphicsEnvironment.isHeadless())
        assumeTrue(File("/usr/bin/xdotool").canExecute())
        val koin = startAppGraph(folder.newFolder(), module { single { PlatformProvider("Linux", "windows") } })
        assertEquals(Result.Success(Unit), koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234"))
        koin.get<SyncUseCase>()()
        koin.get<UpdateLocalConfigUseCase>()({ it.copy(onboarded = true, bubbleEnabled = false, aiEnhancement = false) })

        val field = JTextArea()
        val frame = JFrame("dictation target")
        SwingUtilities.invokeAndWait {
            frame.add(field)
            frame.setSize(400, 120)
            frame.isVisible = true
            field.requestFocusInWindow()
        }
        // As the window content starts them.
        val runtime = koin.get<AppRuntimeManager>()
        val dictation = koin.get<DictationFlowManager>()
        runtime.initialize()
        dictation.initialize()
        try {
            withTimeout(20_000) { while (!GlobalScreen.isNativeHookRegistered() || !field.isFocusOwner) delay(100) }
            delay(500)
            val transcript = koin.get<TranscriptCoordinator>()

            xdotool("keydown", "ctrl", "super")
            withTimeout(30_000) { transcript.state.first { it.isRecording } }
            delay(3_500)
            xdotool("keyup", "super", "ctrl")

            withTimeout(60_000) { while (!field.text.contains("world")) delay(200) }
            assertTrue(field.text.trim().startsWith("hello world"), field.text)
        } finally {
            dictation.cleanup()
            runtime.cleanup()
            SwingUtilities.invokeAndWait { frame.dispose() }
        }
    }

    private fun xdotool(vararg args: String) {
        assertEquals(0, ProcessBuilder(listOf("xdotool") + args).inheritIO().start().waitFor())
    }

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            System.setProperty("flow.stub.micWav", File("stubs/microphone/hello-world.wav").absolutePath)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("flow.stub.micWav")
        }
    }
}
