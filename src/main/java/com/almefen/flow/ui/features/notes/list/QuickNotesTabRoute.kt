/*
 * Shows the quick notes tab, driven by QuickNotesViewModel. Its top row holds a search field that
 * sends each keystroke as a Search event, a refresh button and a new-note button that hands
 * control to the caller's onNavigateQuickNote. Below the row comes a spinner, an empty message or
 * the list of notes. Notes are loaded when the tab enters composition and again on refresh.
 * Tapping a row navigates the main nav controller to the QuickNote destination with that note's
 * id, so opening an existing note needs no callback.
 */
package com.almefen.flow.ui.features.notes.list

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
import androidx.compose.material3.OutlinedTextField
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
import com.almefen.flow.core.presentation.features.notes.list.QuickNoteItem
import com.almefen.flow.core.presentation.features.notes.list.QuickNotesEvent
import com.almefen.flow.core.presentation.features.notes.list.QuickNotesViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.quick_notes_empty
import com.almefen.flow.ui.foundation.resources.quick_notes_new
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The quick notes tab: search, refresh, a new note, and the notes, most recently edited first.
 * A note opens in the editor.
 */
@Composable
fun QuickNotesTabRoute(
    onNavigateQuickNote: () -> Unit,
    viewModel: QuickNotesViewModel = koinViewModel(),
) {
    val mainNav = LocalMainNavController.current
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Loaded each time the tab is shown, so a note saved in the editor is listed on return.
    LaunchedEffect(Unit) {
        viewModel.onEvent(QuickNotesEvent.LoadNotes)
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(top = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The field shows searchQuery from state and sends each edit as a Search event, so the
            // text on screen is whatever the view model stores.
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = { viewModel.onEvent(QuickNotesEvent.Search(it)) },
                modifier = Modifier.weight(1f),
                singleLine = true,
                placeholder = ComposableSingletonsQuickNotesTabRoute.searchPlaceholder,
                leadingIcon = ComposableSingletonsQuickNotesTabRoute.searchIcon,
                shape = RoundedCornerShape(10.dp),
            )
            // Refresh sends the same LoadNotes event as the first showing of the tab.
            IconButton(
                onClick = { viewModel.onEvent(QuickNotesEvent.LoadNotes) },
                content = ComposableSingletonsQuickNotesTabRoute.refreshIcon,
            )
            // A new note goes through the caller's callback, unlike an existing note, which
            // navigates here directly.
            Button(onClick = onNavigateQuickNote) {
                Text(stringResource(Res.string.quick_notes_new))
            }
        }

        when {
            // The spinner appears only while loading with nothing to show; a reload over an
            // existing list keeps the list visible instead.
            state.isLoading && state.items.isEmpty() -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(24.dp),
            )
            // Shown whenever the item list is empty and no load is running.
            state.items.isEmpty() -> Text(
                text = stringResource(Res.string.quick_notes_empty),
                style = MaterialTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.onBackground.copy(alpha = 0.65f),
                modifier = Modifier.padding(vertical = 24.dp),
            )
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Rows are keyed by note id, which must be unique within the list because
                // LazyColumn throws on duplicate keys.
                items(state.items, key = { it.id }) { item ->
                    QuickNoteRow(
                        item = item,
                        onClick = { mainNav.navigate(Destination.Main.QuickNote(noteId = item.id)) },
                    )
                }
            }
        }
    }
}

/**
 * One tappable card per note, with the title and edit time on the first line and a preview below
 * when there is one.
 */
@Composable
private fun QuickNoteRow(item: QuickNoteItem, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = AppTheme.colorScheme.surface,
        shadowElevation = 1.dp,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title is weighted and cut to one line with an ellipsis, so the timestamp
                // beside it always keeps its full width.
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                    color = AppTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The date is followed by the hour and minute, each padded to two digits; for
                // example, hour 9 and minute 5 read as "09:05". Seconds are not shown.
                Text(
                    text = "${item.updatedAt.date} ${item.updatedAt.hour.toString().padStart(2, '0')}:" +
                        item.updatedAt.minute.toString().padStart(2, '0'),
                    style = MaterialTheme.typography.labelSmall,
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                )
            }
            // An empty preview drops the second line entirely; otherwise the preview is limited to
            // two lines with an ellipsis.
            if (item.preview.isNotEmpty()) {
                Text(
                    text = item.preview,
                    style = MaterialTheme.typography.bodySmall,
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
