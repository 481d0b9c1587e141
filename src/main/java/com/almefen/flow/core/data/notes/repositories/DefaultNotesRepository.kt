/*
 * Wraps each notes API call in a Result, mapping DTOs to domain notes after reads and domain notes
 * to DTOs before the upsert. Exceptions other than cancellation are logged by class name and
 * returned as a Failure built by toAppError.
 */
package com.almefen.flow.core.data.notes.repositories

import com.almefen.flow.core.data.notes.mappers.toData
import com.almefen.flow.core.data.notes.mappers.toDomain
import com.almefen.flow.core.data.notes.network.api.NotesApi
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import java.util.concurrent.CancellationException
import org.koin.core.annotation.Factory

@Factory(binds = [NotesRepository::class])
class DefaultNotesRepository(
    private val notesApi: NotesApi,
) : NotesRepository, Loggeable {

    override suspend fun getNotes(userId: String): Result<List<Note>> = call("getNotes") {
        notesApi.getNotesByUserId(userId).map { it.toDomain() }
    }

    override suspend fun getNote(id: String): Result<Note> = call("getNote") {
        notesApi.getNote(id).toDomain()
    }

    override suspend fun saveNote(note: Note): Result<Note> = call("saveNote") {
        // The result is the stored row sent back by the upsert, not the note passed in.
        notesApi.upsertNote(note.toData()).toDomain()
    }

    override suspend fun deleteNote(id: String): Result<Unit> = call("deleteNote") {
        notesApi.deleteNote(id)
    }

    /**
     * Inline so the non-suspend block can hold suspend calls; name is used only in the warning.
     */
    private inline fun <T> call(name: String, block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: CancellationException) {
        // Keeps cancellation propagating to the coroutine instead of turning it into a Failure.
        throw e
    } catch (t: Throwable) {
        warn { "$name failed: errorType=${t::class.simpleName}" }
        Result.Failure(t.toAppError())
    }
}
