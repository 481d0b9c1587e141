/*
 * Declares the remote meeting-note operations that the meeting notes repository calls, plus the
 * table name the Supabase implementation queries.
 */
package com.almefen.flow.core.data.meeting.network.api

import com.almefen.flow.core.data.meeting.network.dto.MeetingNoteDto

interface MeetingNotesApi {
    suspend fun getMeetingNotesByUserId(userId: String): List<MeetingNoteDto>
    suspend fun getMeetingNote(id: String): MeetingNoteDto
    suspend fun countMeetingNotes(userId: String): Int
    suspend fun upsertMeetingNote(note: MeetingNoteDto): MeetingNoteDto
    suspend fun deleteMeetingNote(id: String)

    companion object {
        const val MEETING_NOTES_TABLE = "meeting_notes"
    }
}
