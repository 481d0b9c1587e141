/*
 * Declares the remote note operations the notes repository uses and the table name the Supabase
 * implementation queries.
 */
package com.almefen.flow.core.data.notes.network.api

import com.almefen.flow.core.data.notes.network.dto.NoteDto

interface NotesApi {
    suspend fun getNotesByUserId(userId: String): List<NoteDto>
    suspend fun getNote(id: String): NoteDto
    suspend fun upsertNote(note: NoteDto): NoteDto
    suspend fun deleteNote(id: String)

    companion object {
        const val NOTES_TABLE = "notes"
    }
}
