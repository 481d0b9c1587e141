/*
 * Shows a meeting note in two columns. The left column scrolls and holds the title bar, a metadata
 * line, a rich text editor and the raw transcript. The right column is a chat panel capped at 380
 * dp. The editor is filled from the view model's editable markdown once a note id is present, and
 * every later edit is converted to markdown and sent as UpdateMarkdown; saving is a separate
 * SaveMarkdown event. Of the view model's effects, only Deleted is acted on, and it pops the main
 * back stack. The chat's input, sending and waiting indicator all follow view model state through
 * MeetingChat, which draws each message with ChatLine.
 */
package com.almefen.flow.ui.features.notes.meeting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.meeting.detail.ChatMessage
import com.almefen.flow.core.presentation.features.meeting.detail.MeetingNoteDetailEffect
import com.almefen.flow.core.presentation.features.meeting.detail.MeetingNoteDetailEvent
import com.almefen.flow.core.presentation.features.meeting.detail.MeetingNoteDetailViewModel
import com.almefen.flow.ui.features.common.LocalUiErrorReporter
import com.almefen.flow.ui.features.common.setMarkdownSafely
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.features.notes.common.RichTextToolbar
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.arrow_left
import com.almefen.flow.ui.foundation.resources.cd_close
import com.almefen.flow.ui.foundation.resources.meeting_chat_error
import com.almefen.flow.ui.foundation.resources.meeting_chat_placeholder
import com.almefen.flow.ui.foundation.resources.meeting_chat_send
import com.almefen.flow.ui.foundation.resources.meeting_chat_title
import com.almefen.flow.ui.foundation.resources.meeting_notes_save
import com.almefen.flow.ui.foundation.resources.meeting_transcript
import com.almefen.flow.ui.foundation.theme.AppTheme
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.mohamedrejeb.richeditor.ui.material3.RichTextEditor
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * A meeting note: its markdown, editable as rich text and saved on demand, the transcript, and a
 * chat that answers questions about the meeting.
 */
@Composable
fun MeetingNoteDetailScreen(viewModel: MeetingNoteDetailViewModel = koinViewModel()) {
    val mainNav = LocalMainNavController.current
    val reportError = LocalUiErrorReporter.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    val richTextState = rememberRichTextState()

    // Runs for as long as the view model instance stays the same; any effect other than Deleted is
    // ignored here.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            if (effect == MeetingNoteDetailEffect.Deleted) mainNav.popBackStack()
        }
    }
    // The note's markdown is loaded once it arrives; later edits flow back to the view model.
    LaunchedEffect(state.meetingNoteId) {
        // Keyed on the note id. An empty id means the note has not arrived, so the editor is not
        // filled and no edits are forwarded. A change of id restarts the effect, which cancels the
        // old collector and loads the new note.
        if (state.meetingNoteId.isEmpty()) return@LaunchedEffect
        // editableMarkdown is read only when the effect starts, so later changes to it under the
        // same id never reload the editor over the user's typing. The snapshot flow below emits at
        // once when collected, so one UpdateMarkdown carrying the just-loaded text is sent right
        // away.
        richTextState.setMarkdownSafely(state.editableMarkdown, reportError)
        // toMarkdown reads no snapshot state of its own; the annotated string changes with each edit.
        snapshotFlow { richTextState.annotatedString.let { richTextState.toMarkdown() } }.collect { markdown ->
            viewModel.onEvent(MeetingNoteDetailEvent.UpdateMarkdown(markdown))
        }
    }

    Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The whole left column scrolls as one; the editor inside it grows from a minimum height
        // of 240 dp.
        Column(
            modifier = Modifier.weight(1f).fillMaxHeight().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Back pops the stack directly without an event to the view model; only the Save
                // button sends SaveMarkdown.
                IconButton(onClick = { mainNav.popBackStack() }) {
                    Icon(
                        painter = painterResource(Res.drawable.arrow_left),
                        contentDescription = stringResource(Res.string.cd_close),
                        tint = AppTheme.colorScheme.onBackground,
                    )
                }
                Text(
                    text = state.title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = AppTheme.colorScheme.onBackground,
                )
                // Disabled while a save is running or the note is still loading.
                Button(
                    onClick = { viewModel.onEvent(MeetingNoteDetailEvent.SaveMarkdown) },
                    enabled = !state.isSaving && !state.isLoading,
                ) {
                    Text(stringResource(Res.string.meeting_notes_save))
                }
                // Delete only sends the event; the screen leaves when the view model answers with
                // the Deleted effect.
                IconButton(
                    onClick = { viewModel.onEvent(MeetingNoteDetailEvent.DeleteMeetingNote) },
                    content = ComposableSingletons.smallDeleteIcon,
                )
            }
            // Joins the values that are not null with " · ", so a missing piece drops out together
            // with its separator. The duration is split into whole minutes and seconds: 125
            // seconds reads as "2 min 5 s", and 59 reads as "0 min 59 s".
            Text(
                text = listOfNotNull(state.createdAt?.toString(), state.meetingApp, state.meetingType,
                    state.durationSeconds?.let { "${(it / 60).toInt()} min ${(it % 60).toInt()} s" }).joinToString(" · "),
                style = MaterialTheme.typography.labelMedium,
                color = AppTheme.colorScheme.onBackground.copy(alpha = 0.6f),
            )
            RichTextToolbar(richTextState = richTextState, showBackground = true)
            // The editor is disabled until loading finishes.
            RichTextEditor(
                state = richTextState,
                modifier = Modifier.fillMaxWidth().heightIn(min = 240.dp),
                enabled = !state.isLoading,
            )
            Text(
                text = stringResource(Res.string.meeting_transcript),
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                color = AppTheme.colorScheme.onBackground,
            )
            // The raw transcript is plain, non-editable text below the editor.
            Text(
                text = state.rawTranscript,
                style = MaterialTheme.typography.bodySmall,
                color = AppTheme.colorScheme.onBackground.copy(alpha = 0.8f),
            )
        }

        // The chat is capped at 380 dp, and the weighted left column takes the rest of the row's
        // width.
        MeetingChat(
            messages = state.chatMessages,
            input = state.chatInput,
            isLoading = state.isChatLoading,
            onInputChange = { viewModel.onEvent(MeetingNoteDetailEvent.UpdateChatInput(it)) },
            onSend = { viewModel.onEvent(MeetingNoteDetailEvent.SendChatMessage) },
            modifier = Modifier.widthIn(max = 380.dp).fillMaxHeight(),
        )
    }
}

/**
 * A stateless chat panel: the messages, input text and loading flag come in, and edits and sends
 * go out as callbacks.
 */
@Composable
private fun MeetingChat(
    messages: List<ChatMessage>,
    input: String,
    isLoading: Boolean,
    onInputChange: (String) -> Unit,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(AppTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(Res.string.meeting_chat_title),
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
            color = AppTheme.colorScheme.onSurface,
        )
        // Weighted to take the panel's remaining height, so the input row stays at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(messages) { message -> ChatLine(message) }
            // While a reply is pending, a thinking indicator is added as the last item after the
            // messages.
            if (isLoading) item(content = ComposableSingletons.thinkingIndicator)
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = input,
                onValueChange = onInputChange,
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(Res.string.meeting_chat_placeholder)) },
                singleLine = true,
            )
            // Send is enabled only for input that is not blank and while no reply is pending, so
            // one question is in flight at a time.
            Button(onClick = onSend, enabled = input.isNotBlank() && !isLoading) {
                Text(stringResource(Res.string.meeting_chat_send))
            }
        }
    }
}

/**
 * Draws one chat bubble. A leading weighted spacer pushes the user's messages to the right, and
 * other messages stay on the left.
 */
@Composable
private fun ChatLine(message: ChatMessage) {
    Row(modifier = Modifier.fillMaxWidth()) {
        if (message.isUser) Spacer(Modifier.weight(1f))
        // The bubble is capped at 300 dp, and its background color depends on whether the user
        // sent the message.
        Box(
            modifier = Modifier
                .widthIn(max = 300.dp)
                .background(
                    if (message.isUser) AppTheme.colorScheme.primary.copy(alpha = 0.12f)
                    else AppTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f),
                    RoundedCornerShape(10.dp),
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // A message whose error is not null shows a generic localized error text in the error
            // color instead of its own text; the error value itself is never displayed.
            Text(
                text = if (message.error != null) stringResource(Res.string.meeting_chat_error) else message.text,
                style = MaterialTheme.typography.bodySmall,
                color = if (message.error != null) AppTheme.colorScheme.error else AppTheme.colorScheme.onSurface,
            )
        }
    }
}
