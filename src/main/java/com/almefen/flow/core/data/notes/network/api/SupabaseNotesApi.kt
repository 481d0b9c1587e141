/*
 * Implements the note operations as PostgREST requests on the notes table. Each request decodes
 * its JSON reply into NoteDto and lets failures surface as exceptions.
 */
package com.almefen.flow.core.data.notes.network.api

import com.almefen.flow.core.data.notes.network.api.NotesApi.Companion.NOTES_TABLE
import com.almefen.flow.core.data.notes.network.dto.NoteDto
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order
import org.koin.core.annotation.Factory

/**
 * Koin factory bound to NotesApi; each injection gets a new instance.
 */
@Factory(binds = [NotesApi::class])
class SupabaseNotesApi(private val supabaseClient: SupabaseClient) : NotesApi {

    override suspend fun getNotesByUserId(userId: String): List<NoteDto> =
        supabaseClient.from(NOTES_TABLE)
            .select {
                filter { eq("user_id", userId) }
                // Most recently updated first, unlike meeting notes, which sort by creation time.
                order("updated_at", Order.DESCENDING)
            }
            .decodeList<NoteDto>()

    /** Throws when no row has the id. */
    override suspend fun getNote(id: String): NoteDto =
        supabaseClient.from(NOTES_TABLE)
            .select { filter { eq("id", id) } }
            .decodeSingle<NoteDto>()

    /** Insert or update by id; returns the stored row. */
    override suspend fun upsertNote(note: NoteDto): NoteDto =
        supabaseClient.from(NOTES_TABLE)
            .upsert(note) { select() }
            .decodeSingle<NoteDto>()

    override suspend fun deleteNote(id: String) {
        // The reply is not decoded; completion of the request is the only result.
        supabaseClient.from(NOTES_TABLE)
            .delete { filter { eq("id", id) } }
    }
}
