/*
 * Events the meeting notes list sends its view model: reload the list, or delete one note by id.
 */
package com.almefen.flow.core.presentation.features.meeting

sealed interface MeetingNotesEvent {
    data object LoadMeetingNotes : MeetingNotesEvent
    data class DeleteMeetingNote(val meetingNoteId: String) : MeetingNotesEvent
}
