/*
 * Builds the quick note editor and keeps a rich text editor in step with the
 * QuickNoteEditorViewModel in both directions. Markdown in the view model's transcription is
 * pushed into the editor. Every change in the editor is read back through a snapshot flow as plain
 * text plus markdown and sent as ContentChanged. A remembered copy of the last markdown sent keeps
 * the view model's echo of an earlier edit from being written back over newer typing. One-time
 * effects are collected for as long as the view model stays the same, and each button in the top
 * bar sends one view model event.
 */
package com.almefen.flow.ui.features.notes.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorEvent
import com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorViewModel
import com.almefen.flow.ui.features.common.LocalUiErrorReporter
import com.almefen.flow.ui.features.common.setMarkdownSafely
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.features.notes.common.RichTextToolbar
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.arrow_left
import com.almefen.flow.ui.foundation.resources.cd_close
import com.almefen.flow.ui.foundation.resources.quick_note_dictate
import com.almefen.flow.ui.foundation.resources.quick_note_enhance
import com.almefen.flow.ui.foundation.resources.quick_note_enhancing
import com.almefen.flow.ui.foundation.resources.quick_note_placeholder
import com.almefen.flow.ui.foundation.resources.quick_note_save
import com.almefen.flow.ui.foundation.resources.quick_note_stop
import com.almefen.flow.ui.foundation.theme.AppTheme
import com.mohamedrejeb.richeditor.model.RichTextState
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.mohamedrejeb.richeditor.ui.material3.RichTextEditor
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Edits a quick note as rich text: formatting toolbar with copy, dictation into the note, AI
 * enhancement of the dictated text, save and delete.
 */
@Composable
fun QuickNoteEditorScreen(viewModel: QuickNoteEditorViewModel = koinViewModel()) {
    val mainNavController = LocalMainNavController.current
    val reportError = LocalUiErrorReporter.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    val richTextState = rememberRichTextState()
    // Built from the same richTextState the editor draws, so both effects below compare against
    // exactly what the user sees.
    val contentState = rememberEditorContentState(richTextState)

    LaunchedEffect(viewModel) {
        // Runs for as long as this view model instance stays the same; the closure answers every
        // effect by resetting the view model and popping the main back stack.
        viewModel.effect.collect(QuickNoteEditorScreenQuickNoteEditorScreenEffectClosure(viewModel, mainNavController))
    }
    // Text set by the view model (a loaded note, a dictation, an enhancement) is loaded into the
    // editor; text the editor already holds, or last sent (it may have been typed on since), is not.
    val sentMarkdown = remember { mutableStateOf("") }
    // Reruns each time the composed transcription changes. It reads the flow's current value,
    // which may be newer than the composed state, and the check skips two kinds of text. Example:
    // the user types "a", so ContentChanged("a") is sent and sentMarkdown is "a". They then type
    // "b" before "ab" is sent. The view model's echo "a" matches sentMarkdown and is skipped
    // instead of erasing the "b". A dictation result "a b c" matches neither value and is loaded.
    LaunchedEffect(state.transcription) {
        val text = viewModel.state.value.transcription
        if (text != contentState.value.markdown && text != sentMarkdown.value) {
            // Loading the text changes contentState, which wakes the effect below; the new
            // markdown then equals transcription, so nothing is sent back unless the plain text
            // differs from the view model's.
            richTextState.setMarkdownSafely(text, reportError)
        }
    }
    // Keyed on the content value, so it reruns on every editor snapshot. It sends only when the
    // markdown or the plain text differs from the view model's copy, which stops text the view
    // model just supplied from bouncing back as a change.
    LaunchedEffect(contentState.value) {
        val content = contentState.value
        if (content.markdown != state.transcription || content.plainText != state.plainText) {
            // Recorded before the event is sent, so an echo of this exact text that arrives before
            // the next edit is recognised and skipped above.
            sentMarkdown.value = content.markdown
            viewModel.onEvent(QuickNoteEditorEvent.ContentChanged(content.markdown, content.plainText))
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = { viewModel.onEvent(QuickNoteEditorEvent.NavigateBack) }) {
                Icon(
                    painter = painterResource(Res.drawable.arrow_left),
                    contentDescription = stringResource(Res.string.cd_close),
                    tint = AppTheme.colorScheme.onBackground,
                )
            }
            Spacer(Modifier.weight(1f))
            // One small spinner covers loading, saving and processing alike.
            if (state.isLoading || state.isSaving || state.isProcessing) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            }
            // Disabled while processing or enhancing; its label reads stop while recording and
            // dictate otherwise.
            OutlinedButton(
                onClick = { viewModel.onEvent(QuickNoteEditorEvent.ToggleDictation) },
                enabled = !state.isProcessing && !state.enhancingTranscription,
            ) {
                Text(stringResource(if (state.isRecording) Res.string.quick_note_stop else Res.string.quick_note_dictate))
            }
            // Whether enhancement is allowed is decided entirely by canEnhance in the view model
            // state; the label switches while an enhancement runs.
            OutlinedButton(
                onClick = { viewModel.onEvent(QuickNoteEditorEvent.EnhanceTranscription) },
                enabled = state.canEnhance,
            ) {
                Text(stringResource(if (state.enhancingTranscription) Res.string.quick_note_enhancing else Res.string.quick_note_enhance))
            }
            IconButton(
                onClick = { viewModel.onEvent(QuickNoteEditorEvent.Delete) },
                content = ComposableSingletonsQuickNoteEditorScreen.deleteIcon,
            )
            // Needs plain text that is not blank, so a note holding only whitespace cannot be
            // saved; it is also disabled while a save is running.
            Button(
                onClick = { viewModel.onEvent(QuickNoteEditorEvent.Save) },
                enabled = state.plainText.isNotBlank() && !state.isSaving,
            ) {
                Text(stringResource(Res.string.quick_note_save))
            }
        }

        RichTextToolbar(richTextState = richTextState, showBackground = true)

        // Read-only while enhancingTranscription is true; editing resumes once the view model
        // clears that flag.
        RichTextEditor(
            state = richTextState,
            modifier = Modifier.fillMaxWidth().weight(1f),
            readOnly = state.enhancingTranscription,
            placeholder = { Text(stringResource(Res.string.quick_note_placeholder)) },
        )
    }
}

/**
 * The editor's text as plain text and markdown, updated on every change.
 */
@Composable
private fun rememberEditorContentState(richTextState: RichTextState): MutableState<EditorContentState> {
    // Starts with empty plain text and markdown until the first snapshot emission; a new
    // richTextState gets a fresh holder.
    val contentState = remember(richTextState) { mutableStateOf(EditorContentState(plainText = "", markdown = "")) }
    LaunchedEffect(richTextState) {
        // snapshotFlow reruns the block whenever snapshot state read inside it changes, such as
        // the annotated string, and emits only when the new EditorContentState is not equal to the
        // previous one.
        snapshotFlow { EditorContentState(plainText = richTextState.annotatedString.text, markdown = richTextState.toMarkdown()) }
            .collect(QuickNoteEditorScreenRememberEditorContentStateClosure(contentState))
    }
    // Returns the MutableState itself, so callers can read value inside effects and use it as an
    // effect key.
    return contentState
}
