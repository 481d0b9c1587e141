/*
 * Drives a meeting recording from the view model's state and its one-shot effects. The top row
 * switches its main control by phase: a start button in IDLE, a stop button in RECORDING, and a
 * spinner in every other phase. Beside it sit a cancel button and a status text that carries an
 * m:ss timer while recording. Below, a limit warning appears whenever the state says the limit was
 * reached, and a scrolling area shows the committed transcript followed by the in-progress partial
 * text. Effects decide navigation: a saved note replaces the recorder on the back stack, and
 * NavigateBack simply pops it.
 */
package com.almefen.flow.ui.features.notes.meeting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.meeting.MeetingRecorderEffect
import com.almefen.flow.core.presentation.features.meeting.MeetingRecorderEvent
import com.almefen.flow.core.presentation.features.meeting.MeetingRecorderPhase
import com.almefen.flow.core.presentation.features.meeting.MeetingRecorderViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.dictionary_cancel
import com.almefen.flow.ui.foundation.resources.meeting_recorder_limit
import com.almefen.flow.ui.foundation.resources.meeting_recorder_listening
import com.almefen.flow.ui.foundation.resources.meeting_recorder_saving
import com.almefen.flow.ui.foundation.resources.meeting_recorder_start
import com.almefen.flow.ui.foundation.resources.meeting_recorder_stop
import com.almefen.flow.ui.foundation.resources.meeting_recorder_summarizing
import com.almefen.flow.ui.foundation.resources.meeting_recorder_transcribing
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Records a meeting with its live transcript; when stopped, the meeting is summarized and its
 * saved note opens in place of the recorder.
 */
@Composable
fun MeetingRecorderScreen(viewModel: MeetingRecorderViewModel = koinViewModel()) {
    // Navigation for both effects goes through the main nav controller from the composition local.
    val mainNav = LocalMainNavController.current
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so the collector is started once per view model instance and
    // survives recompositions. Effects are only handled while this screen is in composition.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is MeetingRecorderEffect.MeetingNoteSaved -> {
                    // The recorder is popped before the note is pushed, so the note takes the
                    // recorder's place. Back from the note then returns to the screen that opened
                    // the recorder, not to the recorder itself.
                    mainNav.popBackStack()
                    mainNav.navigate(Destination.Main.MeetingNote(meetingNoteId = effect.meetingNoteId))
                }
                // NavigateBack only pops the recorder and opens nothing.
                MeetingRecorderEffect.NavigateBack -> mainNav.popBackStack()
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // CHECKING_LIMIT, TRANSCRIBING, SUMMARIZING and SAVING all show the spinner, so no
            // start or stop can be sent while the limit is checked or the meeting is being
            // finished.
            when (state.phase) {
                MeetingRecorderPhase.IDLE -> Button(onClick = { viewModel.onEvent(MeetingRecorderEvent.StartRecording) }) {
                    Text(stringResource(Res.string.meeting_recorder_start))
                }
                MeetingRecorderPhase.RECORDING -> Button(onClick = { viewModel.onEvent(MeetingRecorderEvent.StopRecording) }) {
                    Text(stringResource(Res.string.meeting_recorder_stop))
                }
                else -> CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            }
            // Cancel is shown in every phase, including while saving. What it does in each phase
            // is left to the view model.
            OutlinedButton(onClick = { viewModel.onEvent(MeetingRecorderEvent.Cancel) }) {
                Text(stringResource(Res.string.dictionary_cancel))
            }
            // The timer is appended after two spaces, and only while isRecording is true. In IDLE
            // and CHECKING_LIMIT, phaseText returns an empty string, so the status text can be
            // blank.
            Text(
                text = phaseText(state.phase) + if (state.isRecording) "  " + elapsed(state.elapsedSeconds) else "",
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                color = AppTheme.colorScheme.onBackground,
            )
        }

        // The warning depends only on limitReached, not on the phase, so it can stay visible after
        // recording stops.
        if (state.limitReached) {
            Text(
                text = stringResource(Res.string.meeting_recorder_limit),
                style = MaterialTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.error,
            )
        }

        // Blank parts are dropped before joining, so there is no stray empty line. For example, an
        // empty transcript with partial text "hello" shows just "hello". weight(1f) gives this
        // text the height left below the controls, and it scrolls inside that height.
        Text(
            text = listOf(state.liveTranscript, state.partialText).filter { it.isNotBlank() }.joinToString("\n"),
            modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()),
            style = MaterialTheme.typography.bodyMedium,
            color = AppTheme.colorScheme.onBackground.copy(alpha = 0.85f),
        )
    }
}

/**
 * Maps each phase to its status label. The when is exhaustive, so a new phase needs a case here.
 */
@Composable
private fun phaseText(phase: MeetingRecorderPhase): String = when (phase) {
    // These two phases have no label, and the status text shows nothing for them.
    MeetingRecorderPhase.IDLE, MeetingRecorderPhase.CHECKING_LIMIT -> ""
    MeetingRecorderPhase.RECORDING -> stringResource(Res.string.meeting_recorder_listening)
    MeetingRecorderPhase.TRANSCRIBING -> stringResource(Res.string.meeting_recorder_transcribing)
    MeetingRecorderPhase.SUMMARIZING -> stringResource(Res.string.meeting_recorder_summarizing)
    MeetingRecorderPhase.SAVING -> stringResource(Res.string.meeting_recorder_saving)
}

/**
 * Minutes are not padded and seconds are padded to two digits, with no hour part: 75 gives "1:15"
 * and 3605 gives "60:05".
 */
private fun elapsed(seconds: Long): String =
    "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}"
