package com.almefen.flow.core.presentation.features.notes.list

import com.almefen.flow.core.domain.notes.entities.Note

/**
 * [notes] holds every loaded note; [items] the rows shown, filtered by [searchQuery].
 */
data class QuickNotesState(
    val notes: List<Note> = emptyList(),
    val items: List<QuickNoteItem> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = false,
)
