/*
 * Keeps one running total per user in the local database: words, average words per minute and
 * seconds saved. addDictation updates the totals for the signed-in user, and syncStats pushes them
 * to the backend table. Readers get default stats when no row exists yet. Each operation goes
 * through guarded, which returns errors as Result.Failure and rethrows cancellation.
 */
package com.almefen.flow.core.data.audio.repository

import com.almefen.flow.core.data.database.dao.TranscriptionStatsDao
import com.almefen.flow.core.data.database.entity.TranscriptionStatsEntity
import com.almefen.flow.core.domain.audio.entities.TranscriptionStats
import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.toAppError
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dictation totals kept in the local database and copied to the backend's transcription_stats
 * table when synced.
 */
class DefaultTranscriptionStatsRepository(
    private val transcriptionStatsDao: TranscriptionStatsDao,
    private val authRepository: AuthRepository,
    private val supabaseClient: SupabaseClient,
) : TranscriptionStatsRepository {

    override suspend fun getStats(userId: String): Result<TranscriptionStats> = guarded {
        // A user with no row gets default TranscriptionStats rather than a failure.
        transcriptionStatsDao.getByUserId(userId)?.toDomain() ?: TranscriptionStats()
    }

    override fun observeStats(userId: String): Flow<TranscriptionStats> =
        transcriptionStatsDao.observeByUserId(userId).map { it?.toDomain() ?: TranscriptionStats() }

    override suspend fun addDictation(words: Int, durationSeconds: Double): Result<TranscriptionStats> =
        authRepository.getAuthId().flatMap { userId ->
            guarded {
                val current = transcriptionStatsDao.getByUserId(userId)
                val oldWords = current?.words ?: 0
                val oldWpm = current?.wpm ?: 0.0
                // Minutes spoken so far, recovered from the average speed.
                val oldMinutes = if (oldWpm > 0) oldWords / oldWpm else 0.0
                // For example, 300 previous words at 150 wpm give 2 minutes; a 30-second dictation
                // of 100 words then makes 2.5 minutes and 400 words, so the new wpm is 160.
                val minutes = oldMinutes + durationSeconds / 60
                val totalWords = oldWords + words
                val typingSeconds = words * 60.0 / TYPING_WPM
                // Typing 100 words at 40 wpm takes 150 s, so a 30 s dictation saves 120 s. A
                // dictation slower than typing saves 0 rather than a negative amount, and toLong
                // drops any fraction of a second.
                val saved = (typingSeconds - durationSeconds).coerceAtLeast(0.0).toLong()
                val updated = TranscriptionStatsEntity(
                    id = current?.id ?: userId,
                    userId = userId,
                    wpm = if (minutes > 0) totalWords / minutes else oldWpm,
                    timeSaved = (current?.timeSaved ?: 0L) + saved,
                    words = totalWords,
                )
                transcriptionStatsDao.upsert(updated)
                updated.toDomain()
            }
        }

    override suspend fun syncStats(userId: String): Result<Unit> = guarded {
        // With no local row there is nothing to push, and the call still returns Success.
        val stats = transcriptionStatsDao.getByUserId(userId) ?: return@guarded
        supabaseClient.from(TABLE).upsert(
            StatsDto(userId = userId, wpm = stats.wpm, timeSaved = stats.timeSaved, words = stats.words),
        ) { onConflict = "user_id" }
    }

    private inline fun <T> guarded(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppError())
    }

    private fun TranscriptionStatsEntity.toDomain() = TranscriptionStats(wpm = wpm, timeSaved = timeSaved, words = words)

    @Serializable
    private data class StatsDto(
        @SerialName("user_id") val userId: String,
        val wpm: Double,
        @SerialName("time_saved") val timeSaved: Long,
        val words: Int,
    )

    private companion object {
        const val TABLE = "transcription_stats"
        /** Typing speed the time saved is measured against. */
        const val TYPING_WPM = 40.0
    }
}
