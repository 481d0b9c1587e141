/*
 * Shows the meeting notes tab as a new-meeting button above one of three bodies, chosen from the
 * view model's state: a spinner, an empty message, or a lazy list of saved notes. The notes are
 * requested once, by sending LoadMeetingNotes when the tab enters composition. Each row either
 * navigates the main nav controller to that note's destination or sends DeleteMeetingNote with the
 * note's id. MeetingNoteRow draws one note as a clickable card holding a title, a meta line and a
 * delete button.
 */
package com.almefen.flow.ui.features.notes.meeting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.utils.toLocalDateTime
import com.almefen.flow.core.presentation.features.meeting.MeetingNotesEvent
import com.almefen.flow.core.presentation.features.meeting.MeetingNotesViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.meeting_notes_empty
import com.almefen.flow.ui.foundation.resources.meeting_notes_new
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The meeting notes tab: record a new meeting, and the saved meetings, newest first; a meeting
 * opens its note, and each can be deleted.
 */
@Composable
fun MeetingNotesTabRoute(
    onNavigateMeetingRecorder: () -> Unit,
    viewModel: MeetingNotesViewModel = koinViewModel(),
) {
    // Rows navigate through the main nav controller taken from the composition local, while the
    // recorder is opened through the caller's callback.
    val mainNav = LocalMainNavController.current
    // Collection follows the lifecycle, so the state is only collected while the tab's lifecycle
    // is at least started.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs each time the tab enters composition, not on recomposition, so
    // coming back to the tab asks for the notes again.
    LaunchedEffect(Unit) {
        viewModel.onEvent(MeetingNotesEvent.LoadMeetingNotes)
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(top = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Button(onClick = onNavigateMeetingRecorder) {
            Text(stringResource(Res.string.meeting_notes_new))
        }
        when {
            // The spinner only replaces an empty list: a reload that starts while notes are
            // already shown keeps the list on screen.
            state.isLoading && state.meetingNotes.isEmpty() -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(24.dp),
            )
            // The empty message is reached only when the list is empty and no load is running.
            state.meetingNotes.isEmpty() -> Text(
                text = stringResource(Res.string.meeting_notes_empty),
                style = MaterialTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.onBackground.copy(alpha = 0.65f),
                modifier = Modifier.padding(vertical = 24.dp),
            )
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Rows are keyed by note id, so a delete removes the right row without rebuilding
                // the others. The lazy list requires ids to be unique among the notes.
                items(state.meetingNotes, key = { it.id }) { note ->
                    MeetingNoteRow(
                        note = note,
                        onClick = { mainNav.navigate(Destination.Main.MeetingNote(meetingNoteId = note.id)) },
                        onDelete = { viewModel.onEvent(MeetingNotesEvent.DeleteMeetingNote(note.id)) },
                    )
                }
            }
        }
    }
}

/**
 * Renders one saved note as a card: clicking the card opens the note, and the trailing button
 * deletes it.
 */
@Composable
private fun MeetingNoteRow(note: MeetingNote, onClick: () -> Unit, onDelete: () -> Unit) {
    // The whole card is clickable. The nested IconButton handles its own clicks, so a delete does
    // not also open the note.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = AppTheme.colorScheme.surface,
        shadowElevation = 1.dp,
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the delete button leaves, so long
            // titles and meta lines are cut with an ellipsis instead of pushing the button off the
            // row.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = note.title,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                    color = AppTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The meta line starts with the creation date in local time, followed by
                // meetingApp and summary only when they are non-null, joined by " · ". For
                // example, a null meetingApp gives "<date> · <summary>", and a null app and
                // summary give the date alone.
                Text(
                    text = listOfNotNull(note.createdAt.toLocalDateTime().date.toString(), note.meetingApp, note.summary)
                        .joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Delete fires onDelete straight away, with no confirmation on this screen. The
            // button's content is ComposableSingletons.deleteIcon.
            IconButton(onClick = onDelete, content = ComposableSingletons.deleteIcon)
        }
    }
}
