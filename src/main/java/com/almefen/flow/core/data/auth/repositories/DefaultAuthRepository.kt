/*
 * Wraps each supabase-kt auth call into a Result: failures are logged and mapped to app errors by
 * catching, while coroutine cancellation still propagates. Session reads wait for the auth plugin
 * to finish restoring first. Logout and account deletion read the current user id before ending
 * the session, then clear that user's local rows.
 */
package com.almefen.flow.core.data.auth.repositories

import com.almefen.flow.core.data.database.AppDatabase
import com.almefen.flow.core.domain.auth.entities.AuthUser
import com.almefen.flow.core.domain.auth.entities.OtpPurpose
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.AuthError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import com.almefen.flow.core.domain.values.toAppError
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.OtpType
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.parseSessionFromUrl
import io.github.jan.supabase.auth.providers.Google
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.koin.core.annotation.Single

/**
 * The sign-in service through supabase-kt's auth. The session is restored from storage at start
 * (the first call waits for that). Leaving, by logout or account deletion, also clears the user's
 * data from the local database.
 */
@Single(binds = [AuthRepository::class])
class DefaultAuthRepository(
    private val supabase: SupabaseClient,
    private val database: AppDatabase,
) : AuthRepository, Loggeable {
    /**
     * A getter, so every access goes through the client.
     */
    private val auth get() = supabase.auth

    override suspend fun isLogged(): Result<Boolean> = catching {
        auth.awaitInitialization()
        auth.currentSessionOrNull() != null
    }

    /**
     * Reuses getAuthUser and keeps only the id; any failure, including not logged in, passes
     * through unchanged.
     */
    override suspend fun getAuthId(): Result<String> = getAuthUser().let { result ->
        when (result) {
            is Result.Success -> Result.Success(result.data.id)
            is Result.Failure -> result
        }
    }

    override suspend fun getAuthUser(): Result<AuthUser> {
        val user = try {
            auth.awaitInitialization()
            // When no user object is held but a session exists, the user is fetched from the
            // server and stored into the session; with no session the result is null.
            auth.currentUserOrNull() ?: auth.currentSessionOrNull()?.let { auth.retrieveUserForCurrentSession(updateSession = true) }
        } catch (throwable: Throwable) {
            throwable.rethrowIfCancellation()
            return Result.Failure(throwable.toAppError())
        }
        // Null means nobody is signed in, reported as UserNotLoggedIn rather than thrown.
        user ?: return Result.Failure(AuthError.UserNotLoggedIn)
        // The name comes from the full_name metadata key, falling back to name; a missing email
        // becomes an empty string.
        return Result.Success(
            AuthUser(
                id = user.id,
                email = user.email.orEmpty(),
                fullName = user.userMetadata?.text("full_name") ?: user.userMetadata?.text("name"),
                avatarUrl = user.userMetadata?.text("avatar_url"),
            ),
        )
    }

    override suspend fun signInWithEmail(email: String, password: String): Result<Unit> = catching {
        auth.signInWith(Email) {
            this.email = email
            this.password = password
        }
    }

    override suspend fun signUpWithEmail(email: String, password: String): Result<Unit> = catching {
        auth.signUpWith(Email) {
            this.email = email
            this.password = password
        }
        // signUpWith returns a value, so Unit makes the block's result fit Result<Unit>.
        Unit
    }

    override suspend fun verifyOTP(email: String, code: String, purpose: OtpPurpose): Result<Unit> = catching {
        val type = when (purpose) {
            OtpPurpose.SIGN_UP -> OtpType.Email.SIGNUP
            OtpPurpose.PASSWORD_RESET -> OtpType.Email.RECOVERY
        }
        auth.verifyEmailOtp(type = type, email = email, token = code)
    }

    override suspend fun resendOTP(email: String): Result<Unit> = catching {
        // The code is always resent as a sign-up code.
        auth.resendEmail(OtpType.Email.SIGNUP, email)
    }

    override suspend fun resetPasswordRequest(email: String): Result<Unit> = catching {
        auth.resetPasswordForEmail(email)
    }

    override suspend fun updatePassword(password: String): Result<Unit> = catching {
        auth.updateUser { this.password = password }
        Unit
    }

    override suspend fun getProviderLoginUrl(type: AuthProviderType, redirectUrl: String): Result<String> = catching {
        val provider = when (type) {
            AuthProviderType.GOOGLE -> Google
        }
        auth.getOAuthUrl(provider, redirectUrl)
    }

    /**
     * Parses the session out of the redirect URL, imports it as current, then loads its user so
     * later reads find one.
     */
    override suspend fun loginByUrl(url: String): Result<Unit> = catching {
        auth.importSession(auth.parseSessionFromUrl(url))
        auth.retrieveUserForCurrentSession(updateSession = true)
        Unit
    }

    override suspend fun logout(): Result<Unit> = catching {
        // The id is read before signOut, since the current user is gone after it; with no user,
        // nothing local is cleared.
        val userId = auth.currentUserOrNull()?.id
        auth.signOut()
        userId?.let { database.clearUserData(it) }
    }

    override suspend fun deleteAccount(): Result<Unit> = catching {
        val userId = auth.currentUserOrNull()?.id
        // The backend RPC runs first; if it throws, the session and local data are left as they
        // are.
        supabase.postgrest.rpc("delete_user_account")
        auth.clearSession()
        userId?.let { database.clearUserData(it) }
    }

    private inline fun <T> catching(block: () -> T): Result<T> =
        try {
            Result.Success(block())
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of returning a
            // Failure.
            throwable.rethrowIfCancellation()
            warn { "auth call failed: ${throwable.message}" }
            Result.Failure(throwable.toAppError())
        }
}

/**
 * Returns the text only for a JSON primitive; a missing key, an object, an array or a JSON null
 * gives null.
 */
private fun kotlinx.serialization.json.JsonObject.text(key: String): String? =
    (get(key) as? JsonPrimitive)?.contentOrNull
