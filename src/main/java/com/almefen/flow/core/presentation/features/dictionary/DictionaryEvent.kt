/*
 * Lists every event the Dictionary screen can send: loading, searching, toggling and deleting
 * entries, plus separate add and edit dialogs. Each dialog is opened, filled field by field, then
 * submitted or dismissed. The interface is sealed, so a `when` over it can be exhaustive.
 */
package com.almefen.flow.core.presentation.features.dictionary

/**
 * All user intent / events for the Dictionary screen.
 */
sealed interface DictionaryEvent {
    data object LoadEntries : DictionaryEvent
    data class SearchEntries(val query: String) : DictionaryEvent
    /**
     * Carries the wanted enabled state rather than asking for a flip.
     */
    data class ToggleEntry(val entryId: String, val isEnabled: Boolean) : DictionaryEvent
    data class DeleteEntry(val entryId: String) : DictionaryEvent

    // Modal interactions
    data object ShowAddDialog : DictionaryEvent
    data object DismissAddDialog : DictionaryEvent
    data class UpdateAddDialogTerm(val term: String) : DictionaryEvent
    // Misspelling-specific
    data class UpdateAddDialogMisspelling(val misspelling: String) : DictionaryEvent
    data class ToggleAddDialogCorrectionMode(val enabled: Boolean) : DictionaryEvent
    /**
     * Carries no fields, so the dialog's term, misspelling and mode arrive only through the
     * earlier update events.
     */
    data object SubmitAddDialog : DictionaryEvent

    /**
     * Unlike the add dialog, this one is opened for an existing entry, named by its id.
     */
    data class ShowEditDialog(val entryId: String) : DictionaryEvent
    data object DismissEditDialog : DictionaryEvent
    data class UpdateEditDialogTerm(val term: String) : DictionaryEvent
    // Misspelling-specific
    data class UpdateEditDialogMisspelling(val misspelling: String) : DictionaryEvent
    data class ToggleEditDialogCorrectionMode(val enabled: Boolean) : DictionaryEvent
    data object SubmitEditDialog : DictionaryEvent
}
