/*
 * Declares the suspending queries and writes on the analytics_config table that
 * AnalyticsConfigDao_Impl carries out with SQLite statements. Reads and deletes select rows by
 * config_key, and clearAll empties the table.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.AnalyticsConfigEntity

/**
 * Room DAO for the analytics settings, one row per key.
 */
@Dao
interface AnalyticsConfigDao {
    @Query("SELECT * FROM analytics_config WHERE config_key = :key LIMIT 1")
    suspend fun getByKey(key: String): AnalyticsConfigEntity?

    @Query("SELECT * FROM analytics_config")
    suspend fun getAll(): List<AnalyticsConfigEntity>

    /**
     * Writes the whole row: if the insert clashes with an existing key, that row's value and
     * updated_at are replaced, otherwise a new row is added.
     */
    @Upsert
    suspend fun upsert(config: AnalyticsConfigEntity)

    @Upsert
    suspend fun upsertAll(configs: List<AnalyticsConfigEntity>)

    @Query("DELETE FROM analytics_config WHERE config_key = :key")
    suspend fun deleteByKey(key: String)

    @Query("DELETE FROM analytics_config")
    suspend fun clearAll()
}
