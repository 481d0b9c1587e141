/*
 * Dictionary effect types: three parameterless singletons for add, update and delete, and
 * ShowError, which carries a message.
 */
package com.almefen.flow.core.presentation.features.dictionary

sealed interface DictionaryEffect {
    data object EntryAdded : DictionaryEffect
    data object EntryUpdated : DictionaryEffect
    data object EntryDeleted : DictionaryEffect
    data class ShowError(val message: String) : DictionaryEffect
}
