/*
 * Models the lifecycle of one warm processing run as a closed set of outcomes. Every case carries
 * the same session and run identifiers, so each event can be matched to its run.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.values.AppError

sealed interface WarmProcessingEvent {
    val sessionId: String
    val processingId: String

    data class Started(
        override val sessionId: String,
        override val processingId: String
    ) : WarmProcessingEvent

    /**
     * Holds the enhanced result together with the text it was produced from.
     */
    data class Completed(
        override val sessionId: String,
        override val processingId: String,
        val response: EnhancedTranscription,
        val originalText: String
    ) : WarmProcessingEvent

    /** The run was given up; its result, if one still comes, is not delivered. */
    data class Cancelled(
        override val sessionId: String,
        override val processingId: String
    ) : WarmProcessingEvent

    /**
     * Keeps fallback text, so a failed run still yields usable text alongside the error.
     */
    data class Failed(
        override val sessionId: String,
        override val processingId: String,
        val error: AppError,
        val fallbackText: String
    ) : WarmProcessingEvent
}
