package com.almefen.flow.core.data.auth.network.api

import com.almefen.flow.core.data.auth.network.dto.UserDto

/** The backend's users table, and the signed-in user's other rows. Calls throw on failure. */
interface UserApi {
    /**
     * Null means no row has this auth id, not a failure.
     */
    suspend fun getUser(authId: String): UserDto?

    suspend fun insertUser(user: UserDto): UserDto

    /**
     * Writes over the row whose id equals user.id.
     */
    suspend fun updateUser(user: UserDto)

    /** Deletes the signed-in user's transcription sessions. */
    suspend fun deleteTranscriptionHistory()
}
