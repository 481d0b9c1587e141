/*
 * Lists the events a recorder reports: start, stop, failure, raw audio bytes and amplitude
 * changes.
 */
package com.almefen.flow.core.domain.audio.service

sealed interface AudioEvent {
    data object RecordingStarted : AudioEvent {
        override fun toString(): String = "RecordingStarted"
    }

    data object RecordingStopped : AudioEvent {
        override fun toString(): String = "RecordingStopped"
    }

    data class RecordingFailed(val failure: AudioRecorderFailure) : AudioEvent

    /**
     * This is a plain class, so its equals and toString come from Any and do not reflect the byte
     * contents.
     */
    class AudioData(val data: ByteArray) : AudioEvent
    data class AmplitudeChanged(val amplitude: Float) : AudioEvent

}
