/*
 * Loads dictation sessions from TranscriptionViewModel and sends every user action back to it as a
 * TranscriptionEvent through one onEvent reference. TranscriptionSection collects the state, turns
 * one-shot effects into snackbar messages, and picks between the error view, the first-load
 * spinner, the empty text and the list. TranscriptionList lays out each date header followed by
 * that day's rows in a single LazyColumn, and it watches the scroll position to ask for more
 * pages. TranscriptionRow shows one session's time and text, with copy, play or stop, and delete
 * actions.
 */
package com.almefen.flow.ui.features.transcription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.presentation.features.transcription.TranscriptionEffect
import com.almefen.flow.core.presentation.features.transcription.TranscriptionEvent
import com.almefen.flow.core.presentation.features.transcription.TranscriptionViewModel
import com.almefen.flow.core.presentation.features.transcription.displayText
import com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents
import com.almefen.flow.ui.features.root.LocalSnackbarHostState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_delete
import com.almefen.flow.ui.foundation.resources.copy_copied
import com.almefen.flow.ui.foundation.resources.ic_play
import com.almefen.flow.ui.foundation.resources.stop
import com.almefen.flow.ui.foundation.resources.transcription_empty
import com.almefen.flow.ui.foundation.resources.transcription_history
import com.almefen.flow.ui.foundation.resources.transcription_load_error
import com.almefen.flow.ui.foundation.resources.transcription_no_audio
import com.almefen.flow.ui.foundation.resources.transcription_play
import com.almefen.flow.ui.foundation.resources.transcription_stop
import com.almefen.flow.ui.foundation.resources.trash
import com.almefen.flow.ui.foundation.text.rememberFriendlyDate
import com.almefen.flow.ui.foundation.theme.AppTheme
import kotlin.time.Instant
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The dictation history of the home screen, grouped by day, newest first; the next page loads
 * as the list nears its end. The list is read again when a dictation has been saved to it, and
 * each time the window comes back to the front.
 */
@Composable
fun TranscriptionSection(
    modifier: Modifier = Modifier,
    viewModel: TranscriptionViewModel = koinViewModel(),
    transcriptionEvents: TranscriptionEvents = koinInject(),
) {
    // The state flow is collected only while the lifecycle is at least STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val onEvent = viewModel::onEvent

    // ON_RESUME also fires when the section first reaches the resumed state, so the list is
    // refreshed when it first opens too.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onEvent(TranscriptionEvent.Refresh) }

    // The effect is keyed on transcriptionEvents, so collection restarts only if a different
    // instance is passed in. Finalize events other than Completed are ignored.
    LaunchedEffect(transcriptionEvents) {
        transcriptionEvents.finalizeTranscriptionEvents
            .filterIsInstance<FinalizeTranscriptionEvent.Completed>()
            .collect { onEvent(TranscriptionEvent.Refresh) }
    }

    LaunchedEffect(viewModel) {
        // Messages are fetched with getString because this code runs in a coroutine, where the
        // composable stringResource cannot be called. Effects are handled one after another, in
        // the order they arrive.
        viewModel.effect.collect { effect ->
            val message = when (effect) {
                TranscriptionEffect.Copied -> getString(Res.string.copy_copied)
                TranscriptionEffect.NoAudio -> getString(Res.string.transcription_no_audio)
            }
            snackbarHostState.showSnackbar(message)
        }
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = stringResource(Res.string.transcription_history),
            style = AppTheme.typography.titleMedium,
            color = AppTheme.colorScheme.onBackground,
        )
        when {
            // The error is checked first, so a failed load replaces even an already loaded list
            // with the message and a Retry button.
            state.error != null -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(Res.string.transcription_load_error), color = AppTheme.colorScheme.error)
                Button(
                    onClick = { onEvent(TranscriptionEvent.Retry) },
                    content = ComposableSingletonsTranscriptionSection.retryTextLambda,
                )
            }
            // The spinner shows only while no items are loaded yet; a refresh with items already
            // present keeps the list on screen.
            state.isLoading && state.items.isEmpty() -> CircularProgressIndicator(
                modifier = Modifier.fillMaxWidth().padding(16.dp).wrapContentWidth(Alignment.CenterHorizontally)
            )
            // This branch is reached only when there is no error and no load in progress, so the
            // empty text does not appear during the first fetch.
            state.items.isEmpty() -> Text(
                text = stringResource(Res.string.transcription_empty),
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.onSurfaceVariant,
            )
            else -> TranscriptionList(
                items = state.items,
                playingAudioFileName = state.playingAudioFileName,
                isLoadingMore = state.isLoadingMore,
                canRetryMore = state.loadMoreError != null,
                onEvent = onEvent,
            )
        }
    }
}

@Composable
private fun TranscriptionList(
    items: List<TranscriptionSession>,
    playingAudioFileName: String?,
    isLoadingMore: Boolean,
    canRetryMore: Boolean,
    onEvent: (TranscriptionEvent) -> Unit,
) {
    val listState = rememberLazyListState()
    // The zone is read once and remembered, so a system zone change while the list is shown does
    // not regroup or retime the rows.
    val timeZone = remember { TimeZone.currentSystemDefault() }
    // groupBy keeps first-seen order, so with newest-first items the days come out newest first
    // and each day's sessions keep their order. Grouping reruns only when the items list or the
    // zone changes.
    val byDay = remember(items, timeZone) { items.groupBy { it.createdAt.toLocalDateTime(timeZone).date } }

    // Asks for the next page when the last rows come into view.
    LaunchedEffect(listState) {
        // totalItemsCount counts headers and footer rows as well as sessions. For example, with 20
        // entries the check turns true once the last visible index reaches 17, and a list short
        // enough that its last entry is on screen is true at once. distinctUntilChanged with
        // filter sends LoadMore only on a change from false to true. Staying at the end therefore
        // asks once, and a newly appended page re-arms the check by making it false again.
        snapshotFlow {
            val info = listState.layoutInfo
            (info.visibleItemsInfo.lastOrNull()?.index ?: 0) >= info.totalItemsCount - 3
        }
            .distinctUntilChanged()
            .filter { it }
            .collect { onEvent(TranscriptionEvent.LoadMore) }
    }

    // Headers use the key "day-<date>" and rows use the session id, so session ids must be unique;
    // LazyColumn throws on duplicate keys.
    LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        byDay.forEach { (day, sessions) ->
            item(key = "day-$day") {
                Text(
                    text = rememberFriendlyDate(day, timeZone),
                    style = AppTheme.typography.labelLarge,
                    color = AppTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            // Requiring a non-null file name stops sessions without audio from looking as if they
            // are playing when nothing plays and both names are null.
            items(sessions, key = { it.id }) { session ->
                TranscriptionRow(
                    session = session,
                    time = session.createdAt.toLocalDateTime(timeZone),
                    isPlaying = session.audioFileName != null && session.audioFileName == playingAudioFileName,
                    onEvent = onEvent,
                )
            }
        }
        // Both footer rows come after every day group. The retry row appears while loadMoreError
        // is set and sends the same Retry event as the full error view.
        if (isLoadingMore) {
            item(content = ComposableSingletonsTranscriptionSection.loadingIndicatorLambda)
        }
        if (canRetryMore) {
            item {
                TextButton(
                    onClick = { onEvent(TranscriptionEvent.Retry) },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsTranscriptionSection.retryTextButtonLambda,
                )
            }
        }
    }
}

@Composable
private fun TranscriptionRow(
    session: TranscriptionSession,
    time: LocalDateTime,
    isPlaying: Boolean,
    onEvent: (TranscriptionEvent) -> Unit,
) {
    // The menu state lives in the row's composition, so it resets if the row scrolls out and is
    // disposed.
    var menuOpen by remember { mutableStateOf(false) }
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = AppTheme.colorScheme.surfaceContainerLow,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The time is shown as a zero-padded 24-hour clock: 9:05 becomes "09:05" and 14:30
            // stays "14:30".
            Text(
                text = "${time.hour.toString().padStart(2, '0')}:${time.minute.toString().padStart(2, '0')}",
                style = AppTheme.typography.bodySmall,
                color = AppTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = session.displayText,
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f),
            )
            // Copy only sends the event; the confirmation arrives later as the Copied effect,
            // which TranscriptionSection shows in a snackbar.
            IconButton(
                onClick = { onEvent(TranscriptionEvent.Copy(session)) },
                content = ComposableSingletonsTranscriptionSection.copyIconLambda,
            )
            Box {
                IconButton(
                    onClick = { menuOpen = true },
                    content = ComposableSingletonsTranscriptionSection.moreOptionsIconLambda,
                )
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    // Play and Stop send the same PlayAudio event, and only the label and icon
                    // follow isPlaying. The menu is closed before the event is sent.
                    DropdownMenuItem(
                        text = { Text(stringResource(if (isPlaying) Res.string.transcription_stop else Res.string.transcription_play)) },
                        leadingIcon = {
                            Icon(
                                painterResource(if (isPlaying) Res.drawable.stop else Res.drawable.ic_play),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                            )
                        },
                        onClick = {
                            menuOpen = false
                            onEvent(TranscriptionEvent.PlayAudio(session))
                        },
                    )
                    // Delete sends its event straight from the menu, which closes first, as the
                    // play item does.
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.cd_delete)) },
                        leadingIcon = {
                            Icon(painterResource(Res.drawable.trash), contentDescription = null, modifier = Modifier.size(16.dp))
                        },
                        onClick = {
                            menuOpen = false
                            onEvent(TranscriptionEvent.Delete(session))
                        },
                    )
                }
            }
        }
    }
}

/**
 * Reads the Long as milliseconds since the Unix epoch; for example, 0 in UTC gives
 * 1970-01-01T00:00.
 */
private fun Long.toLocalDateTime(timeZone: TimeZone): LocalDateTime =
    Instant.fromEpochMilliseconds(this).toLocalDateTime(timeZone)
