/*
 * Holds one user's dictionary term with an optional misspelling.
 */
package com.almefen.flow.core.domain.dictionary.entities

data class DictionaryEntry(
    val id: String,
    val userId: String,
    val term: String,
    val misspelling: String?,
    val isEnabled: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
) {
    /**
     * Only null is checked, so an empty misspelling would still count; AddDictionaryEntryUseCase
     * turns blank misspellings into null first.
     */
    val isCorrection: Boolean get() = misspelling != null
}
