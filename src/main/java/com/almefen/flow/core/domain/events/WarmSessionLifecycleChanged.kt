/*
 * Event carrying a warm session's phase, with optional ids and failure reason defaulting to null.
 */
package com.almefen.flow.core.domain.events

data class WarmSessionLifecycleChanged(
    val phase: WarmSessionPhase,
    val attemptId: String? = null,
    val sessionId: String? = null,
    val audioSessionId: String? = null,
    val failureReason: WarmSessionFailureReason? = null,
) : Event
