/*
 * Declares the dictionary storage operations, each suspending and returning a Result.
 */
package com.almefen.flow.core.domain.dictionary.repositories

import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry
import com.almefen.flow.core.domain.values.Result

interface DictionaryRepository {
    suspend fun getEntriesByUserId(userId: String): Result<List<DictionaryEntry>>
    suspend fun addEntry(entry: DictionaryEntry): Result<Unit>
    suspend fun updateEntry(entry: DictionaryEntry): Result<Unit>
    suspend fun deleteEntry(id: String): Result<Unit>
    /**
     * Sets only the enabled flag by id, so the caller does not need the full entry as updateEntry
     * does.
     */
    suspend fun toggleEntry(id: String, isEnabled: Boolean): Result<Unit>
    suspend fun syncEntries(userId: String): Result<Unit>
}
