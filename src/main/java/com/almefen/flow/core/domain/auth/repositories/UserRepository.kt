package com.almefen.flow.core.domain.auth.repositories

import com.almefen.flow.core.domain.auth.entities.AuthUser
import com.almefen.flow.core.domain.auth.entities.User
import com.almefen.flow.core.domain.values.Result

/** The signed-in user's profile row, kept on the backend and cached on this machine. */
interface UserRepository {
    /**
     * Looks up by the auth account id, not by User.id.
     */
    suspend fun getUser(authId: String): Result<User>

    /** Creates the profile row of [authUser] when the backend has none yet. */
    suspend fun ensureUserExists(authUser: AuthUser): Result<User>

    /**
     * Saves the whole profile as given, not only the changed fields.
     */
    suspend fun updateUser(user: User): Result<Unit>

    /** Reads the backend row of [authId] into the local cache. */
    suspend fun syncUser(authId: String): Result<Unit>

    /** Deletes the signed-in user's transcription history. */
    suspend fun clearHistory(): Result<Unit>
}
