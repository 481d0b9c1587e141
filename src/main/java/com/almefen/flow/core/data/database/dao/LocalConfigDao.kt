/*
 * Reads and deletes rows of local_config by user_id. getConfig gives null when the user has no
 * row, and the two deletes remove either one user's row or every row.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.LocalConfigEntity

/**
 * Room DAO for the per-user local configuration, one row per user.
 */
@Dao
interface LocalConfigDao {
    @Upsert
    suspend fun upsert(config: LocalConfigEntity)

    @Query("SELECT * FROM local_config WHERE user_id = :userId LIMIT 1")
    suspend fun getConfig(userId: String): LocalConfigEntity?

    @Query("DELETE FROM local_config WHERE user_id = :userId")
    suspend fun deleteByUserId(userId: String)

    @Query("DELETE FROM local_config")
    suspend fun clearAll()
}
