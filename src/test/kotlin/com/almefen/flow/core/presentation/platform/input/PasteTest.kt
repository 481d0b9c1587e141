/*
 * Runs AtMentionPasteHandler from the app graph against a real display and the system clipboard.
 * One test pastes into a focused Swing text area and checks both the clipboard and the field. The
 * other keeps the Swing event thread busy for three seconds and expects a paste to still return
 * within two. Both are skipped on a headless JVM.
 */
package com.almefen.flow.core.presentation.platform.input

import com.almefen.flow.core.di.startAppGraph
import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import javax.swing.JFrame
import javax.swing.JTextArea
import javax.swing.SwingUtilities
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin

/** Needs a display (run under xvfb-run); skipped on a headless machine. */
class PasteTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun dictatedTextLandsOnTheClipboardAndInTheFocusedField() {
        assumeFalse(GraphicsEnvironment.isHeadless())
        val koin = startAppGraph(folder.root)
        val field = JTextArea()
        val frame = JFrame("paste target")
        // The frame is built and focused on the event dispatch thread; invokeAndWait returns only
        // once that is done.
        SwingUtilities.invokeAndWait {
            frame.add(field)
            frame.setSize(300, 100)
            frame.isVisible = true
            field.requestFocusInWindow()
        }
        try {
            // Focus arrives asynchronously, so the test polls until the field owns it before
            // pasting.
            waitFor { field.isFocusOwner }

            val result = runBlocking { koin.get<AtMentionPasteHandler>().paste("testing one two three ") }

            assertEquals(PasteResult.Inserted, result)
            assertEquals(
                "testing one two three ",
                Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor),
            )
            // Polled, since the field's text may change only after paste has returned.
            waitFor { field.text == "testing one two three " }
        } finally {
            SwingUtilities.invokeAndWait { frame.dispose() }
        }
    }

    @Test
    fun aPasteDoesNotWaitForTheProgramsOwnBusyWindowThread() {
        assumeFalse(GraphicsEnvironment.isHeadless())
        val koin = startAppGraph(folder.root)
        // The text goes to another app, which reads it on its own; the program's window thread is
        // busy meanwhile (a paste that waited for it ran past the processing timeout).
        SwingUtilities.invokeLater { Thread.sleep(3_000) }
        // The clock starts after the sleep is queued. The 2_000 ms bound below is shorter than the
        // 3_000 ms sleep, so a paste that waited for the event thread would fail it.
        val started = System.currentTimeMillis()

        val result = runBlocking { koin.get<AtMentionPasteHandler>().paste("elsewhere ") }

        assertEquals(PasteResult.Inserted, result)
        assertTrue(System.currentTimeMillis() - started < 2_000)
        // Waits until the queued sleep has run, so the event thread is idle again when the test
        // ends.
        SwingUtilities.invokeAndWait {}
    }

    /**
     * Polls every 50 ms and throws IllegalStateException "timed out" once 5 s have passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
