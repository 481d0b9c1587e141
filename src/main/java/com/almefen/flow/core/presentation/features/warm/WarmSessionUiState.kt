/*
 * Holds an immutable snapshot of warm-session display state; the defaults describe an inactive
 * session with no id, zero expiry and no failure.
 */
package com.almefen.flow.core.presentation.features.warm

import com.almefen.flow.core.domain.events.WarmSessionFailureReason

data class WarmSessionUiState(
    val sessionId: String? = null,
    val active: Boolean = false,
    val expiresAtMillis: Long = 0L,
    val keyboardVisible: Boolean = false,
    val phase: WarmSessionUiPhase = WarmSessionUiPhase.INACTIVE,
    val failureReason: WarmSessionFailureReason? = null,
)
