package com.almefen.flow.core.domain.notes.repositories

import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.values.Result

/**
 * Quick notes kept on the backend. Errors come back as Result.Failure, never thrown.
 */
interface NotesRepository {
    /**
     * The notes come back in the repository's order. GetNotesUseCase sorts them by last edit.
     */
    suspend fun getNotes(userId: String): Result<List<Note>>
    suspend fun getNote(id: String): Result<Note>
    suspend fun saveNote(note: Note): Result<Note>
    suspend fun deleteNote(id: String): Result<Unit>
}
