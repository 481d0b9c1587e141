/*
 * Reads a user's word quotas and usage from the backend and copies each fetched row into the local
 * database, which the observe flow reads. getWordUsage tries a fresh sync first and uses the
 * stored copy only if that sync fails. addWords asks the backend increment function for the
 * updated row and stores it the same way. Remote calls go through remote, which turns errors into
 * Result.Failure and rethrows cancellation.
 */
package com.almefen.flow.core.data.audio.repository

import com.almefen.flow.core.data.audio.network.dto.UserUsageDto
import com.almefen.flow.core.data.database.dao.UserUsageDao
import com.almefen.flow.core.data.database.entity.UserUsageEntity
import com.almefen.flow.core.domain.audio.entities.WordUsage
import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Word usage from the backend's user_usage table, kept in the local database for reading offline.
 * Words are counted by the backend's increment_word_usage function, which also starts a new month.
 */
class DefaultWordUsageRepository(
    private val userUsageDao: UserUsageDao,
    private val supabaseClient: SupabaseClient,
) : WordUsageRepository, Loggeable {

    override suspend fun getWordUsage(userId: String): Result<WordUsage> =
        when (val synced = syncWordUsage(userId)) {
            is Result.Success -> synced
            is Result.Failure -> {
                warn { "Word usage not refreshed, using the local copy: ${synced.error.message}" }
                // If there is no stored copy either, the sync's own failure is returned.
                userUsageDao.getByUserId(userId)?.let { Result.Success(it.toDomain()) } ?: synced
            }
        }

    /**
     * Emits null until a row for this user has been stored.
     */
    override fun observeWordUsage(userId: String): Flow<WordUsage?> =
        userUsageDao.observeByUserId(userId).map { it?.toDomain() }

    override suspend fun addWords(userId: String, words: Int): Result<WordUsage> = remote {
        // The counting happens in the backend call; the local row is only replaced with the row it
        // returns, so a failed call leaves the local copy unchanged.
        val row = supabaseClient.postgrest
            .rpc("increment_word_usage", buildJsonObject {
                put("p_user_id", userId)
                put("p_words", words)
            })
            .decodeAs<UserUsageDto>()
        userUsageDao.upsert(row.toEntity())
        row.toEntity().toDomain()
    }

    override suspend fun syncWordUsage(userId: String): Result<WordUsage> = remote {
        // The user_id filter selects this user's row, and any request or decoding error becomes a
        // Failure through remote.
        val row = supabaseClient.from(TABLE)
            .select { filter { eq("user_id", userId) } }
            .decodeSingle<UserUsageDto>()
        userUsageDao.upsert(row.toEntity())
        row.toEntity().toDomain()
    }

    private inline fun <T> remote(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppError())
    }

    /**
     * The entity gets the same five fields; the reward fields are 0 when the backend row omits
     * them, through the DTO's defaults.
     */
    private fun UserUsageDto.toEntity() = UserUsageEntity(
        userId = userId,
        monthlyWordQuota = monthlyWordQuota,
        monthlyWordsUsed = monthlyWordsUsed,
        rewardWordQuota = rewardWordQuota,
        rewardWordsUsed = rewardWordsUsed,
    )

    private fun UserUsageEntity.toDomain() = WordUsage(
        monthlyWordQuota = monthlyWordQuota,
        monthlyWordsUsed = monthlyWordsUsed,
        rewardWordQuota = rewardWordQuota,
        rewardWordsUsed = rewardWordsUsed,
    )

    private companion object {
        const val TABLE = "user_usage"
    }
}
