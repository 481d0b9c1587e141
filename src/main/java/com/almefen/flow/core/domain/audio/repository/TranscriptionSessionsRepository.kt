/*
 * Stores, reads, pages and deletes the sessions of the dictation history, with each call answering
 * with a Result.
 */
package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.values.Result

/**
 * The dictation history.
 */
interface TranscriptionSessionsRepository {
    /**
     * Called twice for one id when a session's audio upload succeeds, so saving an id already
     * present replaces that session.
     */
    suspend fun saveSession(session: TranscriptionSession): Result<Unit>

    suspend fun getSession(id: String): Result<TranscriptionSession?>

    /** Newest first, [pageSize] sessions from page [page] (0-based). */
    suspend fun getSessions(userId: String, page: Int, pageSize: Int): Result<List<TranscriptionSession>>

    suspend fun deleteSession(id: String): Result<Unit>

    suspend fun clearSessions(): Result<Unit>
}
