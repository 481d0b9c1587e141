/*
 * Implements the meeting-note operations as PostgREST requests on one table through the shared
 * Supabase client. Each method builds a single request and decodes the JSON reply into
 * MeetingNoteDto. Any failure propagates as an exception for the repository to wrap.
 */
package com.almefen.flow.core.data.meeting.network.api

import com.almefen.flow.core.data.meeting.network.api.MeetingNotesApi.Companion.MEETING_NOTES_TABLE
import com.almefen.flow.core.data.meeting.network.dto.MeetingNoteDto
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Count
import io.github.jan.supabase.postgrest.query.Order
import org.koin.core.annotation.Factory

/**
 * Koin factory registered under MeetingNotesApi, so each injection gets a new instance.
 */
@Factory(binds = [MeetingNotesApi::class])
class SupabaseMeetingNotesApi(private val supabaseClient: SupabaseClient) : MeetingNotesApi {

    override suspend fun getMeetingNotesByUserId(userId: String): List<MeetingNoteDto> =
        supabaseClient.from(MEETING_NOTES_TABLE)
            .select {
                filter { eq("user_id", userId) }
                // Newest created first; the repository keeps this order when mapping.
                order("created_at", Order.DESCENDING)
            }
            .decodeList<MeetingNoteDto>()

    /** Throws when no row has the id. */
    override suspend fun getMeetingNote(id: String): MeetingNoteDto =
        supabaseClient.from(MEETING_NOTES_TABLE)
            .select { filter { eq("id", id) } }
            .decodeSingle<MeetingNoteDto>()

    /** Counted by the server; only the ids are transferred. */
    override suspend fun countMeetingNotes(userId: String): Int =
        supabaseClient.from(MEETING_NOTES_TABLE)
            .select(Columns.list("id")) {
                // EXACT asks the server to send the total row count with the reply; countOrNull
                // reads it, and a missing count becomes 0.
                count(Count.EXACT)
                filter { eq("user_id", userId) }
            }
            .countOrNull()?.toInt() ?: 0

    /** Insert or update by id; returns the stored row. */
    override suspend fun upsertMeetingNote(note: MeetingNoteDto): MeetingNoteDto =
        supabaseClient.from(MEETING_NOTES_TABLE)
            .upsert(note) { select() }
            .decodeSingle<MeetingNoteDto>()

    override suspend fun deleteMeetingNote(id: String) {
        // Nothing is decoded from the reply; the call returns once the request completes.
        supabaseClient.from(MEETING_NOTES_TABLE)
            .delete { filter { eq("id", id) } }
    }
}
