package com.almefen.flow.core.domain.meeting.entities

import com.almefen.flow.core.domain.values.AppError

sealed interface MeetingError : AppError {
    /** Nothing was said (or recognized), so there is nothing to summarize or save. */
    data object EmptyTranscript : MeetingError

    /** The user has recorded as many meetings as their limit allows. */
    data class RecordingLimitReached(val limit: Int) : MeetingError {
        /**
         * The message carries the limit, for example "Meeting recording limit reached (5)".
         */
        override val message: String
            get() = "Meeting recording limit reached ($limit)"
    }

    /** The AI answer could not be read as a summary. */
    data class SummaryFailed(override val throwable: Throwable?) : MeetingError {
        /**
         * This is the only meeting error here that is reported as non-fatal.
         */
        override val reportAsNonFatal: Boolean
            get() = true
    }
}
