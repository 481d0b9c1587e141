package com.almefen.flow.core.domain.audio.events

import com.almefen.flow.core.domain.values.AppError

/**
 * Outcome of finalizing a session: saving it to the history with its audio.
 */
sealed interface FinalizeTranscriptionEvent {
    val sessionId: String

    /** The processing run this ends: a session is finalized by its own run, named by its id. */
    val processingId: String
        get() = sessionId

    /** Saved; [transcript] is the text kept for the session. */
    data class Completed(
        override val sessionId: String,
        val transcript: String,
    ) : FinalizeTranscriptionEvent

    /** Nothing to save: the session has no text. */
    data class Empty(override val sessionId: String) : FinalizeTranscriptionEvent

    /**
     * As for every event here, processingId of a failure is its sessionId, so a failed finalize
     * ends the same run a completed one would.
     */
    data class Failed(
        override val sessionId: String,
        val error: AppError,
    ) : FinalizeTranscriptionEvent
}
