package com.almefen.flow.core.domain.audio.events

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.Transcription
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.values.AppError

/**
 * Events of one recording and transcription session, each tagged with the session it belongs to.
 */
sealed interface GenerateTranscriptionEvent {
    val sessionId: String

    data class Started(override val sessionId: String) : GenerateTranscriptionEvent

    data class RecordingStarted(override val sessionId: String) : GenerateTranscriptionEvent

    /** Audio capture runs without speech-to-text attached (warm recording). */
    data class WarmRecordingArmed(override val sessionId: String) : GenerateTranscriptionEvent

    /** Audio keeps arriving. */
    data class Recording(override val sessionId: String) : GenerateTranscriptionEvent

    /**
     * Mapped from the recorder's RecordingStopped; it reports the end of capture, not the end of
     * transcription.
     */
    data class RecordingCompleted(override val sessionId: String) : GenerateTranscriptionEvent

    data class RecordingCancelled(override val sessionId: String) : GenerateTranscriptionEvent

    /** Capture needs the Bluetooth permission (mobile). */
    data class BluetoothRequired(override val sessionId: String) : GenerateTranscriptionEvent

    data class TranscriptionStarted(override val sessionId: String) : GenerateTranscriptionEvent

    /**
     * The frame may be provisional; a frame whose isFinal is false is replaced by the next one.
     */
    data class TranscriptionSegment(
        override val sessionId: String,
        val segment: TranscriptionFrame,
    ) : GenerateTranscriptionEvent

    /** The session ended without speech. */
    data class TranscriptionEmpty(override val sessionId: String) : GenerateTranscriptionEvent

    /**
     * Ends a non-warm session with the whole transcript and the metadata of its recorded audio.
     */
    data class TranscriptionCompleted(
        override val sessionId: String,
        val transcription: Transcription,
        val audioMetadata: AudioMetadata,
    ) : GenerateTranscriptionEvent

    /** One utterance of a warm recording, emitted while the recording goes on. */
    data class UtteranceCompleted(
        override val sessionId: String,
        val transcription: Transcription,
    ) : GenerateTranscriptionEvent

    /** Speech-to-text was detached from a warm recording that kept hearing nothing. */
    data class WarmRecordingDetached(override val sessionId: String) : GenerateTranscriptionEvent

    /**
     * The warm-recording counterpart of TranscriptionCompleted; it carries no audio metadata.
     */
    data class WarmTranscriptionCompleted(
        override val sessionId: String,
        val transcription: Transcription,
    ) : GenerateTranscriptionEvent

    /**
     * A warm recording ended with no speech.
     */
    data class WarmTranscriptionEmpty(override val sessionId: String) : GenerateTranscriptionEvent

    data class Failed(
        override val sessionId: String,
        val error: AppError,
    ) : GenerateTranscriptionEvent

    /**
     * The recorder's amplitude, passed through unchanged by the audio event mapping.
     */
    data class AmplitudeChanged(
        override val sessionId: String,
        val amplitude: Float,
    ) : GenerateTranscriptionEvent
}
