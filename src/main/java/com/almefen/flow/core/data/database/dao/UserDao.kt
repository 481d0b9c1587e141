package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.UserEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for user rows. The program looks users up by their auth id.
 */
@Dao
interface UserDao {
    /**
     * With no ORDER BY, LIMIT 1 here and in the auth_id queries returns an unspecified row when
     * several rows share the key.
     */
    @Query("SELECT * FROM users WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): UserEntity?

    @Query("SELECT * FROM users WHERE auth_id = :authId LIMIT 1")
    suspend fun getByAuthId(authId: String): UserEntity?

    /**
     * Emits the row now and again after every write to users; null while there is none.
     */
    @Query("SELECT * FROM users WHERE auth_id = :authId LIMIT 1")
    fun observeByAuthId(authId: String): Flow<UserEntity?>

    /**
     * A conflicting insert falls back to an update matched on id, not on auth_id.
     */
    @Upsert
    suspend fun upsert(user: UserEntity)

    @Query("DELETE FROM users WHERE auth_id = :authId")
    suspend fun deleteByAuthId(authId: String)

    @Query("DELETE FROM users")
    suspend fun clearAll()

    /** Empties the dictation history kept on this machine (the history screen reads it). */
    @Query("DELETE FROM transcription_sessions")
    suspend fun clearTranscriptionHistory()
}
