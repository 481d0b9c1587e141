/*
 * Immutable snapshot of the dictionary screen: the entry list, search text and loading flag, plus
 * separate field sets for the add dialog and the edit dialog.
 */
package com.almefen.flow.core.presentation.features.dictionary

import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry

/**
 * A non-null editingEntry is what marks the edit dialog as open, while the add dialog has its own
 * showAddDialog flag.
 */
data class DictionaryState(
    val entries: List<DictionaryEntry> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    // Add dialog
    val showAddDialog: Boolean = false,
    val addDialogTerm: String = "",
    val addDialogMisspelling: String = "",
    val addDialogIsCorrectionMode: Boolean = false,
    val isSaving: Boolean = false,
    // Edit dialog
    val editingEntry: DictionaryEntry? = null,
    val editDialogTerm: String = "",
    val editDialogMisspelling: String = "",
    val editDialogIsCorrectionMode: Boolean = false,
)
