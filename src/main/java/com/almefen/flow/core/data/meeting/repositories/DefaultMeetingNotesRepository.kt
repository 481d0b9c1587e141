/*
 * Turns each meeting-notes API call into a Result. DTOs are mapped to domain notes on the way out
 * and domain notes to DTOs on the way in. Any exception other than cancellation becomes a Failure
 * after a warning is logged.
 */
package com.almefen.flow.core.data.meeting.repositories

import com.almefen.flow.core.data.meeting.mappers.toData
import com.almefen.flow.core.data.meeting.mappers.toDomain
import com.almefen.flow.core.data.meeting.network.api.MeetingNotesApi
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import java.util.concurrent.CancellationException
import org.koin.core.annotation.Factory

@Factory(binds = [MeetingNotesRepository::class])
class DefaultMeetingNotesRepository(
    private val meetingNotesApi: MeetingNotesApi,
) : MeetingNotesRepository, Loggeable {

    override suspend fun getMeetingNotes(userId: String): Result<List<MeetingNote>> = call("getMeetingNotes") {
        meetingNotesApi.getMeetingNotesByUserId(userId).map { it.toDomain() }
    }

    override suspend fun getMeetingNote(id: String): Result<MeetingNote> = call("getMeetingNote") {
        meetingNotesApi.getMeetingNote(id).toDomain()
    }

    override suspend fun countMeetingNotes(userId: String): Result<Int> = call("countMeetingNotes") {
        meetingNotesApi.countMeetingNotes(userId)
    }

    override suspend fun saveMeetingNote(note: MeetingNote): Result<MeetingNote> = call("saveMeetingNote") {
        // Returns the row the upsert reports back, mapped again, not the note that was passed in.
        meetingNotesApi.upsertMeetingNote(note.toData()).toDomain()
    }

    override suspend fun deleteMeetingNote(id: String): Result<Unit> = call("deleteMeetingNote") {
        meetingNotesApi.deleteMeetingNote(id)
    }

    /**
     * Inline so the block may call suspend functions although its type is not suspend; name only
     * labels the log line.
     */
    private inline fun <T> call(name: String, block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still reaches the caller instead of being reported as
        // a Failure.
        throw e
    } catch (t: Throwable) {
        // Only the exception's class name is logged, not its message.
        warn { "$name failed: errorType=${t::class.simpleName}" }
        Result.Failure(t.toAppError())
    }
}
