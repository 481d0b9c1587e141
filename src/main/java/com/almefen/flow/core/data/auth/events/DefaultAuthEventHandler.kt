package com.almefen.flow.core.data.auth.events

import com.almefen.flow.core.domain.auth.events.AuthEvent
import com.almefen.flow.core.domain.auth.events.AuthEventHandler
import com.almefen.flow.core.domain.logging.Loggeable
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.status.RefreshFailureCause
import io.github.jan.supabase.auth.status.SessionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single

/**
 * Supabase "authEvent" (aka sessionStatus) wrapper
 */
@Single([AuthEventHandler::class])
class DefaultAuthEventHandler(
    private val supabase: SupabaseClient,
) : AuthEventHandler,
    Loggeable {
    /**
     * Each session status maps to exactly one event, in the order the auth client emits them; the
     * when is exhaustive over the statuses handled.
     */
    override suspend fun listen(): Flow<AuthEvent> =
        supabase.auth.sessionStatus.map { status ->
            when (status) {
                // Success!
                is SessionStatus.Authenticated -> AuthEvent.Authenticated

                // Sign-out or missing session — logged at info with whether it was an explicit sign-out
                is SessionStatus.NotAuthenticated -> {
                    // Only the sign-out flag is logged, so no session or user details reach the
                    // logs.
                    info { "auth event=not_authenticated explicit_sign_out=${status.isSignOut}" }

                    AuthEvent.NotAuthenticated
                }

                // Session still initializing
                is SessionStatus.Initializing -> AuthEvent.Initializing

                // Refresh failed — warn with cause label
                is SessionStatus.RefreshFailure -> {
                    val cause = status.cause
                    // The cause is reduced to a fixed label, "network" or "internal_server",
                    // keeping log values categorical.
                    warn { "auth event=refresh_failure cause=${cause.diagnosticLabel()}" }
                    AuthEvent.RefreshFailure
                }
            }
        }
}

/**
 * Maps a [RefreshFailureCause] to a categorical log label.
 */
private fun RefreshFailureCause.diagnosticLabel(): String =
    when (this) {
        is RefreshFailureCause.NetworkError -> "network"
        is RefreshFailureCause.InternalServerError -> "internal_server"
    }
