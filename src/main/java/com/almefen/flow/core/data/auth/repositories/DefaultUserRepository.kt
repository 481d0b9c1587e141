/*
 * Serves the profile from the local users table and falls back to the backend, caching every row
 * it fetches. Writes go to the backend first and then to the local table, so a backend failure
 * leaves the cache unchanged. Each method runs inside catching, which turns thrown errors into
 * Failure but lets cancellation through.
 */
package com.almefen.flow.core.data.auth.repositories

import com.almefen.flow.core.data.auth.mappers.toDomain
import com.almefen.flow.core.data.auth.mappers.toDto
import com.almefen.flow.core.data.auth.mappers.toEntity
import com.almefen.flow.core.data.auth.network.api.UserApi
import com.almefen.flow.core.data.database.dao.UserDao
import com.almefen.flow.core.domain.auth.entities.AuthUser
import com.almefen.flow.core.domain.auth.entities.User
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.utils.toTimeString
import com.almefen.flow.core.domain.values.GenericError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import com.almefen.flow.core.domain.values.toAppError
import org.koin.core.annotation.Factory

/** The profile row: the backend's is the truth, the local users table a cache of it. */
@Factory(binds = [UserRepository::class])
class DefaultUserRepository(
    private val userApi: UserApi,
    private val userDao: UserDao,
) : UserRepository {
    override suspend fun getUser(authId: String): Result<User> = catching {
        // The return inside the inline catching leaves getUser directly with the not-found
        // Failure, skipping the Success wrapper.
        userDao.getByAuthId(authId)?.toDomain() ?: fetch(authId)?.toDomain() ?: return userNotFound(authId)
    }

    override suspend fun ensureUserExists(authUser: AuthUser): Result<User> = catching {
        val now = currentTimeMillis().toTimeString()
        // Inserts a row only when the backend has none for this auth id; the new row uses the auth
        // id as its own id too, with both timestamps set to now.
        val dto = userApi.getUser(authUser.id) ?: userApi.insertUser(
            User(
                id = authUser.id,
                authId = authUser.id,
                email = authUser.email,
                fullName = authUser.fullName,
                avatarUrl = authUser.avatarUrl,
            ).toDto(createdAt = now, updatedAt = now),
        )
        dto.toEntity().also { userDao.upsert(it) }.toDomain()
    }

    override suspend fun updateUser(user: User): Result<Unit> = catching {
        val now = currentTimeMillis().toTimeString()
        // The creation time comes from the cached row so an update keeps it; without a cached row
        // it becomes now.
        val dto = user.toDto(createdAt = userDao.getByAuthId(user.authId)?.createdAt ?: now, updatedAt = now)
        userApi.updateUser(dto)
        userDao.upsert(dto.toEntity())
    }

    override suspend fun syncUser(authId: String): Result<Unit> = catching {
        fetch(authId) ?: return userNotFound(authId)
        Unit
    }

    override suspend fun clearHistory(): Result<Unit> = catching {
        // The local history is cleared only after the backend delete returns.
        userApi.deleteTranscriptionHistory()
        userDao.clearTranscriptionHistory()
    }

    private suspend fun fetch(authId: String) = userApi.getUser(authId)?.toEntity()?.also { userDao.upsert(it) }

    private fun userNotFound(authId: String): Result.Failure =
        Result.Failure(GenericError(message = "No user row for $authId", code = USER_NOT_FOUND))

    private inline fun <T> catching(block: () -> T): Result<T> =
        try {
            Result.Success(block())
        } catch (throwable: Throwable) {
            throwable.rethrowIfCancellation()
            Result.Failure(throwable.toAppError())
        }

    companion object {
        const val USER_NOT_FOUND = "user_not_found"
    }
}
