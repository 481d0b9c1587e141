/*
 * Reads and writes the backend's users table through Postgrest and deletes the signed-in user's
 * transcription sessions; the table names sit in the companion.
 */
package com.almefen.flow.core.data.auth.network.api

import com.almefen.flow.core.data.auth.network.dto.UserDto
import com.almefen.flow.core.domain.values.AuthError
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.postgrest
import org.koin.core.annotation.Factory

@Factory(binds = [UserApi::class])
class DefaultUserApi(
    private val supabase: SupabaseClient,
) : UserApi {
    /**
     * Filters on auth_id and takes the first decoded row, so a missing user gives null rather than
     * an error.
     */
    override suspend fun getUser(authId: String): UserDto? =
        supabase.postgrest.from(USERS).select { filter { eq("auth_id", authId) } }.decodeList<UserDto>().firstOrNull()

    /**
     * select() makes the insert return the row as the backend stored it, which decodeSingle
     * decodes.
     */
    override suspend fun insertUser(user: UserDto): UserDto =
        supabase.postgrest.from(USERS).insert(user) { select() }.decodeSingle()

    override suspend fun updateUser(user: UserDto) {
        supabase.postgrest.from(USERS).update(user) { filter { eq("id", user.id) } }
    }

    override suspend fun deleteTranscriptionHistory() {
        // With no signed-in user this throws before any delete is sent.
        val userId = supabase.auth.currentUserOrNull()?.id ?: throw IllegalStateException(AuthError.UserNotLoggedIn.toString())
        supabase.postgrest.from(TRANSCRIPTION_SESSIONS).delete { filter { eq("user_id", userId) } }
    }

    private companion object {
        const val USERS = "users"
        const val TRANSCRIPTION_SESSIONS = "transcription_sessions"
    }
}
