/*
 * Warm-session record handled by the reader and writer interfaces; the companion builders start
 * from INACTIVE, with no session, zero timestamps and the keyboard hidden.
 */
package com.almefen.flow.core.presentation.coordinator

data class WarmSessionState(
    val sessionId: String?,
    val active: Boolean,
    val expiresAtMillis: Long,
    val heartbeatMillis: Long,
    val keyboardVisible: Boolean,
    val revision: Long = 0L,
    val inactiveReason: String? = null,
) {
    companion object {
        val INACTIVE = WarmSessionState(
            sessionId = null,
            active = false,
            expiresAtMillis = 0L,
            heartbeatMillis = 0L,
            keyboardVisible = false,
        )

        /**
         * Keeps the given revision and clears any inactive reason.
         */
        fun inactive(revision: Long): WarmSessionState {
            return INACTIVE.copy(revision = revision, inactiveReason = null)
        }

        /**
         * Sets the reason, but the revision goes back to zero.
         */
        fun inactiveBecause(reason: String): WarmSessionState {
            return INACTIVE.copy(inactiveReason = reason)
        }
    }
}
