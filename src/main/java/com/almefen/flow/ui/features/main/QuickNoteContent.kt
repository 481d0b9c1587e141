/*
 * Fills the quick note destination with QuickNoteEditorScreen and its default arguments.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import com.almefen.flow.ui.features.notes.editor.QuickNoteEditorScreen

@Composable
fun QuickNoteContent() {
    QuickNoteEditorScreen()
}
