/*
 * One-shot signals from the editor to its screen: go back, note saved, note deleted.
 */
package com.almefen.flow.core.presentation.features.notes.editor

sealed interface QuickNoteEditorEffect {
    data object NavigateBack : QuickNoteEditorEffect
    data object Saved : QuickNoteEditorEffect
    data object Deleted : QuickNoteEditorEffect
}
