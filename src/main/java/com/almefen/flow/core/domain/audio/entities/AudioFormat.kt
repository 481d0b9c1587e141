package com.almefen.flow.core.domain.audio.entities

import com.almefen.flow.core.domain.config.entity.UserConfig

/**
 * Format of the audio streamed to speech-to-text: encoding name, sample rate in Hz and channels.
 */
data class AudioFormat(
    val encoding: String,
    val sampleRate: Int,
    val channels: Int,
) {
    companion object {
        const val LINEAR16 = "linear16"
        /**
         * At 16-bit mono, 16,000 samples a second is 32,000 bytes per second of audio.
         */
        const val STREAMING_SAMPLE_RATE = 16000

        /**
         * The format of the live stream. The desktop recorder captures 16-bit PCM, so the stream is
         * 16 kHz mono linear PCM whatever the user's settings.
         */
        @Suppress("UNUSED_PARAMETER")
        fun opusStreamingFormat(userConfig: UserConfig): AudioFormat =
            AudioFormat(encoding = LINEAR16, sampleRate = STREAMING_SAMPLE_RATE, channels = 1)
    }
}
