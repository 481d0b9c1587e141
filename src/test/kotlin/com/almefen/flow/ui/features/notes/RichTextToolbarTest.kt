/*
 * Compose UI tests for RichTextToolbar bound to a RichTextState from the rich text editor library.
 * The first clicks Copy and compares the system clipboard with the state's own markdown export.
 * The second selects a word in a RichTextEditor that shares the same state and applies Bold from
 * the toolbar. Both read the result back through toMarkdown.
 */
package com.almefen.flow.ui.features.notes

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.text.TextRange
import com.almefen.flow.ui.features.notes.common.RichTextToolbar
import com.mohamedrejeb.richeditor.model.RichTextState
import com.mohamedrejeb.richeditor.ui.material3.RichTextEditor
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import org.junit.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class RichTextToolbarTest {
    @Test
    fun `the toolbar's copy puts the note on the clipboard as markdown`() = runComposeUiTest {
        val note = RichTextState().apply { setMarkdown("**Groceries**\n\n- milk") }
        setContent { RichTextToolbar(richTextState = note) }

        onNodeWithText("Copy").performClick()
        onNodeWithText("Copied").assertExists()
        val copied = Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor)
        assertEquals(note.toMarkdown(), copied)
        // The clipboard keeps the bold markers, so the copy is markdown and not plain text.
        assertTrue("**Groceries**" in copied as String)
    }

    @Test
    fun `a word selected in the editor turns bold from the toolbar`() = runComposeUiTest {
        val note = RichTextState().apply { setMarkdown("milk and bread") }
        setContent { Column { RichTextToolbar(richTextState = note); RichTextEditor(state = note) } }

        // Clicking the editor first gives it focus, so the selection set next belongs to a focused
        // editor.
        onNode(hasSetTextAction()).performMouseInput { click(center) }
        // "milk and " is 9 characters and "bread" is 5, so the range 9 to 14, end exclusive,
        // covers exactly "bread".
        runOnIdle { note.selection = TextRange(9, 14) }
        // A mouse click on the button leaves the editor focused, so the selection is still there.
        onNodeWithContentDescription("Bold").performMouseInput { click(center) }
        runOnIdle { assertEquals("milk and **bread**", note.toMarkdown()) }
    }
}
