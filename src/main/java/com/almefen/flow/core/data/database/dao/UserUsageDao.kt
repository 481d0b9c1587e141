/*
 * Declares the queries for the user_usage table, which holds one row of monthly and reward word
 * quota and usage per user_id: one-shot and observed reads, an upsert, and deletion for one user
 * or for all.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.UserUsageEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for a user's word quota and usage.
 */
@Dao
interface UserUsageDao {
    @Query("SELECT * FROM user_usage WHERE user_id = :userId LIMIT 1")
    suspend fun getByUserId(userId: String): UserUsageEntity?

    @Query("SELECT * FROM user_usage WHERE user_id = :userId LIMIT 1")
    fun observeByUserId(userId: String): Flow<UserUsageEntity?>

    @Upsert
    suspend fun upsert(usage: UserUsageEntity)

    @Query("DELETE FROM user_usage WHERE user_id = :userId")
    suspend fun deleteByUserId(userId: String)

    @Query("DELETE FROM user_usage")
    suspend fun clearAll()
}
