/*
 * Session states the coordinator publishes; only Unavailable carries data, a reason whose single
 * value is RefreshFailure.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

sealed interface AuthSessionState {
    data object Initializing : AuthSessionState

    data object Authenticated : AuthSessionState

    data class Unavailable(val reason: UnavailableReason) : AuthSessionState

    enum class UnavailableReason { RefreshFailure }

    data object Unauthenticated : AuthSessionState
}
