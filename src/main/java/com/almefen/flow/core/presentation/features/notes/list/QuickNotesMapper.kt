package com.almefen.flow.core.presentation.features.notes.list

import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.utils.toLocalDateTime
import org.koin.core.annotation.Factory

@Factory
class QuickNotesMapper {
    /**
     * Notes whose title or text contains [query] (ignoring case; all notes for a blank query), in
     * the given order. The preview is the text after the title line, on one line.
     */
    fun toItems(notes: List<Note>, query: String): List<QuickNoteItem> {
        val needle = query.trim()
        return notes
            .filter { needle.isEmpty() || it.title.contains(needle, true) || it.plainText.contains(needle, true) }
            .map { note ->
                QuickNoteItem(
                    id = note.id,
                    title = note.title,
                    preview = note.plainText.trim().removePrefix(note.title).trim()
                        .replace(Regex("\\s+"), " ").take(PREVIEW_LENGTH),
                    updatedAt = note.updatedAt.toLocalDateTime(),
                )
            }
    }

    private companion object {
        const val PREVIEW_LENGTH = 160
    }
}
