package com.almefen.flow.core.data.audio.util

import com.almefen.flow.core.domain.audio.entities.AudioFormat as StreamFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.DataLine
import javax.sound.sampled.Mixer
import javax.sound.sampled.TargetDataLine

/**
 * Java Sound helpers shared by the recorder and the microphone detector.
 */
object MicrophoneUtil {

    /** The format speech-to-text is streamed in: 16 kHz, 16-bit, mono, signed little-endian. */
    private val streamingFormat = AudioFormat(16000f, 16, 1, true, false)

    /**
     * A stable id for a mixer, made from its name and vendor, so the choice stored in the
     * settings finds the same device in the next run.
     */
    fun createMicrophoneId(mixerInfo: Mixer.Info): String =
        "${mixerInfo.name}|${mixerInfo.vendor}".lowercase().replace(Regex("[^a-z0-9|]+"), "-")

    /** The capture format to open [mixer] with: the streaming format when the mixer offers it. */
    fun detectSupportedJavaxAudioFormat(mixer: Mixer): AudioFormat? {
        val info = DataLine.Info(TargetDataLine::class.java, streamingFormat)
        // runCatching treats an exception from the mixer as "not supported", so one faulty device
        // is skipped instead of breaking detection. Only the streaming format is tried, and no
        // other format is considered.
        return if (runCatching { mixer.isLineSupported(info) }.getOrDefault(false)) streamingFormat else null
    }

    /** The capture format of [mixer] as the domain describes it, when the mixer offers one. */
    fun detectSupportedAudioFormat(mixer: Mixer): StreamFormat? =
        detectSupportedJavaxAudioFormat(mixer)?.let {
            // Example: the 16000f sample rate becomes 16000, and channels is 1.
            StreamFormat(
                encoding = StreamFormat.LINEAR16,
                sampleRate = it.sampleRate.toInt(),
                channels = it.channels,
            )
        }

}
