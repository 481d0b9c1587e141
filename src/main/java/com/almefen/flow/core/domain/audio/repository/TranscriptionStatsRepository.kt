package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.TranscriptionStats
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.Flow

interface TranscriptionStatsRepository {
    suspend fun getStats(userId: String): Result<TranscriptionStats>

    /**
     * Emits plain totals rather than Results, unlike getStats.
     */
    fun observeStats(userId: String): Flow<TranscriptionStats>

    /** Adds one dictation of [words] words spoken in [durationSeconds] to the signed-in user's totals. */
    suspend fun addDictation(words: Int, durationSeconds: Double): Result<TranscriptionStats>

    /** Pushes the local totals to the backend. */
    suspend fun syncStats(userId: String): Result<Unit>
}
