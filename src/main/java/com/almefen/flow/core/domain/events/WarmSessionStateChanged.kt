package com.almefen.flow.core.domain.events

import kotlinx.serialization.Serializable

/**
 * Warm recording state change across processes.
 *
 * @property sessionId The warm session ID
 * @property active Whether the warm recording session is currently active
 * @property expiresAtMillis When the warm session expires
 * @property keyboardVisible Whether the keyboard is currently visible
 * @property inactiveReason Reason the warm session is inactive
 */
@Serializable
data class WarmSessionStateChanged(
    val sessionId: String?,
    val active: Boolean,
    val expiresAtMillis: Long,
    val keyboardVisible: Boolean,
    val inactiveReason: String? = null,
) : CrossEvent
