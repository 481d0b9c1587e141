/*
 * Fills the meeting note destination with MeetingNoteDetailScreen and its default arguments.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import com.almefen.flow.ui.features.notes.meeting.MeetingNoteDetailScreen

@Composable
fun MeetingNoteContent() {
    MeetingNoteDetailScreen()
}
