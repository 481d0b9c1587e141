package com.almefen.flow.core.presentation.features.notes.editor

import com.almefen.flow.core.domain.notes.entities.Note

/**
 * [transcription] is the note's text as markdown, the way the editor holds it, and [plainText] the
 * same without formatting. [originalTranscription] is the text as it was after the last dictation;
 * enhancement replaces [transcription] and falls back to it on failure. [note] is the saved note
 * being edited, null for a new one.
 */
data class QuickNoteEditorState(
    val note: Note? = null,
    val transcription: String = "",
    val plainText: String = "",
    val originalTranscription: String = "",
    val enhancingTranscription: Boolean = false,
    val isRecording: Boolean = false,
    val isProcessing: Boolean = false,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
) {
    /** Enhancement works on the last dictation, so it is offered once something was dictated. */
    val canEnhance: Boolean
        get() = originalTranscription.isNotBlank() && !enhancingTranscription && !isRecording && !isProcessing
}
