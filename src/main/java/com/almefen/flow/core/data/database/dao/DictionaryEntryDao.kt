/*
 * Declares suspend Room queries over dictionary_entries. They read all of one user's entries,
 * upsert one or many, delete by entry id, by user or every row, and set one entry's is_enabled
 * flag by id.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.DictionaryEntryEntity

@Dao
interface DictionaryEntryDao {
    @Query("SELECT * FROM dictionary_entries WHERE user_id = :userId")
    suspend fun getByUserId(userId: String): List<DictionaryEntryEntity>

    @Upsert
    suspend fun upsert(entry: DictionaryEntryEntity)

    @Upsert
    suspend fun upsertAll(entries: List<DictionaryEntryEntity>)

    @Query("DELETE FROM dictionary_entries WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Changes only is_enabled; an id with no matching row updates nothing.
     */
    @Query("UPDATE dictionary_entries SET is_enabled = :isEnabled WHERE id = :id")
    suspend fun updateEnabled(id: String, isEnabled: Boolean)

    @Query("DELETE FROM dictionary_entries WHERE user_id = :userId")
    suspend fun deleteByUserId(userId: String)

    @Query("DELETE FROM dictionary_entries")
    suspend fun clearAll()
}
