/*
 * Declares the suspending remote operations on dictionary entries, which exchange
 * DictionaryEntryDto values keyed by user id or entry id.
 */
package com.almefen.flow.core.data.dictionary.network.api

import com.almefen.flow.core.data.dictionary.network.dto.DictionaryEntryDto

interface DictionaryApi {
    suspend fun getEntriesByUserId(userId: String): List<DictionaryEntryDto>
    suspend fun addEntry(entry: DictionaryEntryDto)
    suspend fun updateEntry(entry: DictionaryEntryDto)
    suspend fun deleteEntry(id: String)
    suspend fun toggleEntry(id: String, isEnabled: Boolean)

    companion object {
        // A compile-time constant naming the remote table that implementations can share.
        const val USER_DICTIONARY_TABLE = "user_dictionary"
    }
}
