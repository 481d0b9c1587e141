/*
 * Fetches one quick note by id from the notes repository, returning its Result unchanged; no user
 * lookup happens here.
 */
package com.almefen.flow.core.domain.notes.usecases

import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class GetNoteUseCase(
    private val notesRepository: NotesRepository,
) {
    suspend operator fun invoke(noteId: String): Result<Note> = notesRepository.getNote(noteId)
}
