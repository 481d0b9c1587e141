/*
 * Flags produced by WarmSessionLivenessEvaluator for expiry, heartbeat staleness and overall
 * readiness.
 */
package com.almefen.flow.core.presentation.coordinator

data class WarmSessionLiveness(
    val isExpired: Boolean,
    val isHeartbeatStale: Boolean,
    val isReady: Boolean,
)
