package com.almefen.flow.ui.features.notes

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import com.almefen.flow.ui.features.notes.common.RichTextToolbar
import com.mohamedrejeb.richeditor.model.RichTextState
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
        assertTrue("**Groceries**" in copied as String)
    }
}
