/*
 * Actions of the quick notes list: fetch all notes, or filter by a query.
 */
package com.almefen.flow.core.presentation.features.notes.list

sealed interface QuickNotesEvent {
    data object LoadNotes : QuickNotesEvent
    data class Search(val query: String) : QuickNotesEvent
}
