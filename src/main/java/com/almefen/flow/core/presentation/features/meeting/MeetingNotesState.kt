/*
 * The meeting notes list as shown, and whether a load is running.
 */
package com.almefen.flow.core.presentation.features.meeting

import com.almefen.flow.core.domain.meeting.entities.MeetingNote

data class MeetingNotesState(
    val meetingNotes: List<MeetingNote> = emptyList(),
    val isLoading: Boolean = false,
)
