/*
 * Declares the queries on the transcription_stats table, all keyed by user_id. A one-shot read and
 * an observed read share the same SQL, and both give null when no row matches. The rest are an
 * upsert and deletes for one user or for every row.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.TranscriptionStatsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for a user's dictation totals.
 */
@Dao
interface TranscriptionStatsDao {
    @Query("SELECT * FROM transcription_stats WHERE user_id = :userId LIMIT 1")
    suspend fun getByUserId(userId: String): TranscriptionStatsEntity?

    @Query("SELECT * FROM transcription_stats WHERE user_id = :userId LIMIT 1")
    fun observeByUserId(userId: String): Flow<TranscriptionStatsEntity?>

    @Upsert
    suspend fun upsert(stats: TranscriptionStatsEntity)

    @Query("DELETE FROM transcription_stats WHERE user_id = :userId")
    suspend fun deleteByUserId(userId: String)

    @Query("DELETE FROM transcription_stats")
    suspend fun clearAll()
}
