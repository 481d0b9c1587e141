/*
 * Loads the current user's quick notes, resolving the user id first and ordering the repository's
 * list by last edit time, newest first.
 */
package com.almefen.flow.core.domain.notes.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class GetNotesUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val notesRepository: NotesRepository,
) {
    /**
     * The current user's notes, most recently edited first.
     */
    suspend operator fun invoke(): Result<List<Note>> {
        // Without a user id the repository is not called; the failure is returned as is.
        val userId = when (val r = getUserIdUseCase()) { is Result.Success -> r.data; is Result.Failure -> return r }
        return when (val r = notesRepository.getNotes(userId)) {
            is Result.Success -> Result.Success(r.data.sortedByDescending { it.updatedAt })
            is Result.Failure -> r
        }
    }
}
