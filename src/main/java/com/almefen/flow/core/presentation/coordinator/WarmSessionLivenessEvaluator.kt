/*
 * Turns a warm-session state and the current time into liveness flags; an inactive state yields
 * all three flags false.
 */
package com.almefen.flow.core.presentation.coordinator

object WarmSessionLivenessEvaluator {
    const val HEARTBEAT_STALE_THRESHOLD_MS: Long = 3_000L

    fun evaluate(
        state: WarmSessionState,
        nowMillis: Long,
        heartbeatStaleThresholdMillis: Long = HEARTBEAT_STALE_THRESHOLD_MS,
    ): WarmSessionLiveness {
        // Expiry counts only with a positive limit; for example, limit 5000 is already expired at
        // now 5000.
        val isExpired = state.active && WarmSessionExpiry.hasTimeLimit(state.expiresAtMillis) &&
            nowMillis >= state.expiresAtMillis
        // A zero, future-dated or old heartbeat is stale: with the default 3000 threshold,
        // heartbeat 1000 is stale at now 4000.
        val isHeartbeatStale = state.active && (
            state.heartbeatMillis <= 0L ||
                state.heartbeatMillis > nowMillis ||
                nowMillis - state.heartbeatMillis >= heartbeatStaleThresholdMillis
            )
        return WarmSessionLiveness(
            isExpired = isExpired,
            isHeartbeatStale = isHeartbeatStale,
            isReady = state.active && !isExpired && !isHeartbeatStale,
        )
    }
}
