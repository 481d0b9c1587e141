/*
 * Stores and reads dictation sessions in the local database, converting between the domain session
 * and the database entity. Every operation runs through the local helper, which turns any thrown
 * error into Result.Failure and rethrows cancellation. Times are stored as strings and read back
 * as milliseconds.
 */
package com.almefen.flow.core.data.audio.repository

import com.almefen.flow.core.data.database.dao.TranscriptionSessionDao
import com.almefen.flow.core.data.database.entity.TranscriptionSessionEntity
import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.utils.toTimeMillis
import com.almefen.flow.core.domain.utils.toTimeString
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import kotlinx.coroutines.CancellationException

/**
 * The dictation history, kept in the local database.
 */
class DefaultTranscriptionSessionsRepository(
    private val transcriptionSessionDao: TranscriptionSessionDao,
) : TranscriptionSessionsRepository {

    override suspend fun saveSession(session: TranscriptionSession): Result<Unit> = local {
        transcriptionSessionDao.upsert(session.toEntity())
    }

    override suspend fun getSession(id: String): Result<TranscriptionSession?> = local {
        transcriptionSessionDao.getById(id)?.toDomain()
    }

    override suspend fun getSessions(userId: String, page: Int, pageSize: Int): Result<List<TranscriptionSession>> = local {
        // Pages are zero-based: page 2 with pageSize 20 reads offset 40 with limit 20, which is
        // rows 40–59.
        transcriptionSessionDao.getPageByUserId(userId, limit = pageSize, offset = page * pageSize).map { it.toDomain() }
    }

    override suspend fun deleteSession(id: String): Result<Unit> = local {
        transcriptionSessionDao.deleteById(id)
    }

    override suspend fun clearSessions(): Result<Unit> = local {
        transcriptionSessionDao.clearAll()
    }

    /**
     * Inline, so the suspend DAO calls in block can run inside the suspend callers.
     */
    private inline fun <T> local(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppError())
    }

    private fun TranscriptionSession.toEntity() = TranscriptionSessionEntity(
        id = id,
        userId = userId,
        audioFileName = audioFileName,
        isAudioUploaded = isAudioUploaded,
        audioFileSize = audioFileSize,
        audioDuration = audioDuration,
        audioFormat = audioFileName?.substringAfterLast('.', ""),
        originalText = originalText,
        processedText = processedText,
        languageCode = languageCode,
        confidenceScore = confidence,
        words = words,
        context = context,
        plainText = plainText,
        createdAt = createdAt.toTimeString(),
        updatedAt = createdAt.toTimeString(),
    )

    private fun TranscriptionSessionEntity.toDomain() = TranscriptionSession(
        id = id,
        userId = userId,
        originalText = originalText.orEmpty(),
        processedText = processedText,
        plainText = plainText,
        languageCode = languageCode,
        audioFileName = audioFileName,
        audioFileSize = audioFileSize,
        audioDuration = audioDuration,
        isAudioUploaded = isAudioUploaded,
        confidence = confidenceScore,
        words = words ?: 0,
        context = context,
        createdAt = createdAt.toTimeMillis(),
    )
}
