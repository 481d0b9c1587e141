/*
 * Models audio recording and playback failures as a sealed AppError hierarchy, so a when over
 * AudioError can list every case. ProcessingError, PlayingError and RecorderFailure override
 * reportAsNonFatal to true, and the last two also carry the causing throwable.
 */
package com.almefen.flow.core.domain.values

import com.almefen.flow.core.domain.audio.service.AudioRecorderFailureException

/**
 * Errors related to audio recording operations.
 */
sealed interface AudioError : AppError {

    data object MicrophoneNotFound : AudioError

    /** Recording was not started. */
    data object RecordingNotStarted : AudioError

    data object ProcessingError : AudioError {
        override val reportAsNonFatal: Boolean
            get() = true
    }

    /**
     * Equality follows the wrapped throwable's equals, so two instances match only when that check
     * passes.
     */
    data class PlayingError(override val throwable: Throwable) : AudioError {
        override val reportAsNonFatal: Boolean
            get() = true
    }

    /** Recorder reported a failure. */
    data class RecorderFailure(
        override val throwable: AudioRecorderFailureException,
    ) : AudioError {
        override val reportAsNonFatal: Boolean
            get() = true
    }

    data object FilePathNotFound : AudioError

}
