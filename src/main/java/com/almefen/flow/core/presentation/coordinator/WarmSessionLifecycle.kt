/*
 * Immutable snapshot of a warm session's lifecycle: its phase, attempt, session and audio IDs, and
 * failure reason. The defaults describe an inactive session with no IDs and no failure.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.WarmSessionFailureReason
import com.almefen.flow.core.domain.events.WarmSessionPhase

data class WarmSessionLifecycle(
    val phase: WarmSessionPhase = WarmSessionPhase.INACTIVE,
    val attemptId: String? = null,
    val sessionId: String? = null,
    val audioSessionId: String? = null,
    val failureReason: WarmSessionFailureReason? = null,
)
