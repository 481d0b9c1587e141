package com.almefen.flow.core.domain.auth.events

import kotlinx.coroutines.flow.Flow

/** The session's state as the sign-in service reports it. */
sealed interface AuthEvent {
    data object Initializing : AuthEvent

    data object Authenticated : AuthEvent

    data object NotAuthenticated : AuthEvent

    data object RefreshFailure : AuthEvent
}

/**
 * Stream of the session state changes reported by the sign-in service.
 */
interface AuthEventHandler {
    suspend fun listen(): Flow<AuthEvent>
}
