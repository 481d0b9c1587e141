/*
 * Declares the queries Room implements for the user_dictation_profile table, keyed by user_id: a
 * one-shot read and an observed read of a single row, an upsert, and deletion of one user's row or
 * of every row.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.UserDictationProfileEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the per-user dictation profile.
 */
@Dao
interface UserDictationProfileDao {
    @Query("SELECT * FROM user_dictation_profile WHERE user_id = :userId LIMIT 1")
    suspend fun getByUserId(userId: String): UserDictationProfileEntity?

    @Query("SELECT * FROM user_dictation_profile WHERE user_id = :userId LIMIT 1")
    fun observeByUserId(userId: String): Flow<UserDictationProfileEntity?>

    /**
     * Either inserts a new row or overwrites the existing row that has the same user_id.
     */
    @Upsert
    suspend fun upsert(profile: UserDictationProfileEntity)

    @Query("DELETE FROM user_dictation_profile WHERE user_id = :userId")
    suspend fun delete(userId: String)

    @Query("DELETE FROM user_dictation_profile")
    suspend fun clearAll()
}
