/*
 * Actions the editor screen sends to onEvent, which turns each into a state change, a coordinator
 * call or a use case.
 */
package com.almefen.flow.core.presentation.features.notes.editor

sealed interface QuickNoteEditorEvent {
    data object LoadNote : QuickNoteEditorEvent
    /**
     * Both forms of the text are kept: Save needs a non-blank plainText and stores both.
     */
    data class ContentChanged(val markdown: String, val plainText: String) : QuickNoteEditorEvent
    data object ToggleDictation : QuickNoteEditorEvent
    data object EnhanceTranscription : QuickNoteEditorEvent
    data object Save : QuickNoteEditorEvent
    data object Delete : QuickNoteEditorEvent
    data object NavigateBack : QuickNoteEditorEvent
    data object Reset : QuickNoteEditorEvent
}
