package com.almefen.flow.core.domain.notes.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.generateUUID
import org.koin.core.annotation.Factory

@Factory
class SaveQuickNoteUseCase(
    private val notesRepository: NotesRepository,
    private val getUserUseCase: GetUserUseCase,
) {
    /**
     * Saves [content] (markdown) and its [plainText] as a new note, or over [existing] when the
     * note was opened from the list (its id and creation time are kept). The title is the first
     * non-blank line of the plain text.
     */
    suspend operator fun invoke(existing: Note?, content: String, plainText: String): Result<Note> {
        // With no signed-in user nothing is saved, and that failure is returned unchanged.
        val user = when (val r = getUserUseCase()) { is Result.Success -> r.data; is Result.Failure -> return r }
        // One timestamp is used for both fields, so a new note's createdAt equals its updatedAt.
        val now = currentTimeMillis()
        val note = Note(
            id = existing?.id ?: generateUUID(),
            userId = user.authId,
            title = titleOf(plainText),
            content = content,
            plainText = plainText,
            createdAt = existing?.createdAt ?: now,
            updatedAt = now,
        )
        return notesRepository.saveNote(note)
    }

    /**
     * For example, "\n  Shopping list  \nmilk" gives "Shopping list". All-blank text gives an
     * empty title, and a longer line is cut to 80 characters.
     */
    private fun titleOf(plainText: String): String =
        plainText.lineSequence().map { it.trim() }.firstOrNull { it.isNotEmpty() }.orEmpty().take(MAX_TITLE_LENGTH)

    private companion object {
        const val MAX_TITLE_LENGTH = 80
    }
}
