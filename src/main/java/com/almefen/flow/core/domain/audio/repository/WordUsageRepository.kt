package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.WordUsage
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.Flow

/**
 * A user's monthly word quota and usage; the backend holds the truth, the local copy follows it.
 */
interface WordUsageRepository {
    suspend fun getWordUsage(userId: String): Result<WordUsage>

    /**
     * A null emission carries no usage; callers must not read it as zero words used.
     */
    fun observeWordUsage(userId: String): Flow<WordUsage?>

    /** Counts [words] against the user's quota. */
    suspend fun addWords(userId: String, words: Int): Result<WordUsage>

    /** Refreshes the local copy from the backend. */
    suspend fun syncWordUsage(userId: String): Result<WordUsage>
}
