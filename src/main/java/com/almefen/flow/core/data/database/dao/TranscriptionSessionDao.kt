/*
 * Declares the dictation-history queries: a lookup by id, paged and live lists of one user's
 * sessions newest first, single and batch upserts, and deletes by id, by user or of every row.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.TranscriptionSessionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for dictation sessions (the history).
 */
@Dao
interface TranscriptionSessionDao {
    /**
     * Null when no session has this id.
     */
    @Query("SELECT * FROM transcription_sessions WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): TranscriptionSessionEntity?

    /**
     * Newest first; [offset] rows are skipped and at most [limit] returned.
     */
    @Query("SELECT * FROM transcription_sessions WHERE user_id = :userId ORDER BY created_at DESC LIMIT :limit OFFSET :offset")
    suspend fun getPageByUserId(userId: String, limit: Int, offset: Int): List<TranscriptionSessionEntity>

    /**
     * Not a suspend call: returns a Flow that emits the user's complete, unpaged list again after
     * each change to the table.
     */
    @Query("SELECT * FROM transcription_sessions WHERE user_id = :userId ORDER BY created_at DESC")
    fun observeByUserId(userId: String): Flow<List<TranscriptionSessionEntity>>

    @Upsert
    suspend fun upsert(session: TranscriptionSessionEntity)

    @Upsert
    suspend fun upsertAll(sessions: List<TranscriptionSessionEntity>)

    @Query("DELETE FROM transcription_sessions WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Rows of other users are left untouched.
     */
    @Query("DELETE FROM transcription_sessions WHERE user_id = :userId")
    suspend fun deleteByUserId(userId: String)

    @Query("DELETE FROM transcription_sessions")
    suspend fun clearAll()
}
