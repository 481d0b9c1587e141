/*
 * Everything the note detail screen sends its view model: load, edit and save the markdown, delete
 * the note, and compose and send a chat question.
 */
package com.almefen.flow.core.presentation.features.meeting.detail

sealed interface MeetingNoteDetailEvent {
    data object LoadMeetingNote : MeetingNoteDetailEvent
    data class UpdateMarkdown(val markdown: String) : MeetingNoteDetailEvent
    data object SaveMarkdown : MeetingNoteDetailEvent
    data object DeleteMeetingNote : MeetingNoteDetailEvent
    data class UpdateChatInput(val text: String) : MeetingNoteDetailEvent
    data object SendChatMessage : MeetingNoteDetailEvent
}
