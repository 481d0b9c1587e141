package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.LanguageEntity

/**
 * Room DAO for the languages table.
 */
@Dao
interface LanguageDao {
    /**
     * Includes inactive languages. The query fixes no row order.
     */
    @Query("SELECT * FROM languages")
    suspend fun getAll(): List<LanguageEntity>

    @Query("SELECT * FROM languages WHERE code = :code LIMIT 1")
    suspend fun getByCode(code: String): LanguageEntity?

    /**
     * Codes with no row are left out of the result.
     */
    @Query("SELECT * FROM languages WHERE code IN (:codes)")
    suspend fun getByCodes(codes: List<String>): List<LanguageEntity>

    /**
     * Adds a new code, or overwrites name, flag and active of an existing one.
     */
    @Upsert
    suspend fun upsert(language: LanguageEntity)

    @Upsert
    suspend fun upsertAll(languages: List<LanguageEntity>)

    /**
     * Provider language links go with their languages (ON DELETE CASCADE).
     */
    @Query("DELETE FROM languages")
    suspend fun clearAll()
}
