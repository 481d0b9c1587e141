/*
 * Reports how the clean-up pass of one session goes, with every event carrying its session id;
 * Completed keeps both the cleaned result and the text it started from.
 */
package com.almefen.flow.core.domain.audio.events

import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.values.AppError

/**
 * Progress of the clean-up pass of one session.
 */
sealed interface EnhanceTranscriptionEvent {
    val sessionId: String

    data class Started(override val sessionId: String) : EnhanceTranscriptionEvent

    /**
     * @param unprocessedTranscription The text the clean-up started from.
     */
    data class Completed(
        override val sessionId: String,
        val enhancedTranscription: EnhancedTranscription,
        val unprocessedTranscription: String,
    ) : EnhanceTranscriptionEvent {
        /**
         * response and originalText only return enhancedTranscription and unprocessedTranscription
         * under other names; as body properties they are left out of equals, hashCode and copy.
         */
        val response: EnhancedTranscription
            get() = enhancedTranscription
        val originalText: String
            get() = unprocessedTranscription
    }

    data class Failed(
        override val sessionId: String,
        val error: AppError,
    ) : EnhanceTranscriptionEvent
}
