/*
 * Deletes one quick note by id, returning the notes repository's Result unchanged, without looking
 * up the current user.
 */
package com.almefen.flow.core.domain.notes.usecases

import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class DeleteNoteUseCase(
    private val notesRepository: NotesRepository,
) {
    suspend operator fun invoke(noteId: String): Result<Unit> = notesRepository.deleteNote(noteId)
}
