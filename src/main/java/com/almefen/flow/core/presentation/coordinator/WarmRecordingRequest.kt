/*
 * Pairs an attempt ID with a session ID for a warm recording request.
 */
package com.almefen.flow.core.presentation.coordinator

data class WarmRecordingRequest(
    val attemptId: String,
    val sessionId: String,
)
