/*
 * A data class around a session id, so equal ids give equal sessions.
 */
package com.almefen.flow.core.presentation.coordinator

data class KeyboardSession(val sessionId: Long)
