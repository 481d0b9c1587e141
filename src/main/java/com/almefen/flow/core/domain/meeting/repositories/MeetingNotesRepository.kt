package com.almefen.flow.core.domain.meeting.repositories

import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.values.Result

/**
 * Meeting notes kept on the backend. Errors come back as Result.Failure, never thrown.
 */
interface MeetingNotesRepository {
    /**
     * The order is not relied on; GetMeetingNotesUseCase sorts the result itself.
     */
    suspend fun getMeetingNotes(userId: String): Result<List<MeetingNote>>
    suspend fun getMeetingNote(id: String): Result<MeetingNote>
    /**
     * The recording limit check compares this count with the user's limit.
     */
    suspend fun countMeetingNotes(userId: String): Result<Int>
    suspend fun saveMeetingNote(note: MeetingNote): Result<MeetingNote>
    suspend fun deleteMeetingNote(id: String): Result<Unit>
}
