/*
 * Reads and writes a user's dictation profile in the local database, mapping through
 * PersonalizationMapper and returning every outcome as a Result.
 */
package com.almefen.flow.core.data.personalization.repository

import com.almefen.flow.core.data.database.dao.UserDictationProfileDao
import com.almefen.flow.core.data.personalization.mapper.PersonalizationMapper
import com.almefen.flow.core.domain.personalization.entities.UserDictationProfile
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json

/**
 * The dictation profile, kept in the local database.
 */
class DefaultPersonalizationRepository(
    private val userDictationProfileDao: UserDictationProfileDao,
    private val mapper: PersonalizationMapper,
    @Suppress("unused") private val json: Json,
) : PersonalizationRepository {

    override suspend fun getProfile(userId: String): Result<UserDictationProfile> = guarded {
        // With no stored row, a new profile for the user is returned instead of a failure.
        userDictationProfileDao.getByUserId(userId)?.let(mapper::toDomain) ?: UserDictationProfile(userId = userId)
    }

    override suspend fun saveProfile(profile: UserDictationProfile): Result<Unit> = guarded {
        val now = currentTimeMillis()
        val stored = userDictationProfileDao.getByUserId(profile.userId)
        // The caller's timestamps are ignored. createdAt comes from the stored row or, on the
        // first save, from now, and updatedAt is always now. For example, a stored createdAt of
        // 1000 with now at 5000 gives createdAt 1000 and updatedAt 5000.
        val dated = profile.copy(createdAt = stored?.createdAt ?: now, updatedAt = now)
        // Passing the row just read lets the mapper start from it instead of a new row.
        userDictationProfileDao.upsert(mapper.toEntity(dated, stored))
    }

    private inline fun <T> guarded(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than wrapped; unlike the network repositories, nothing
        // is logged on failure.
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppError())
    }
}
