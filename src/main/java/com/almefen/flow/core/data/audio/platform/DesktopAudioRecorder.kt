package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.data.audio.util.MicrophoneUtil
import com.almefen.flow.core.domain.audio.service.AudioEvent
import com.almefen.flow.core.domain.audio.service.AudioRecorder
import com.almefen.flow.core.domain.logging.Loggeable
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.DataLine
import javax.sound.sampled.Mixer
import javax.sound.sampled.TargetDataLine
import kotlin.math.sqrt
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.annotation.Factory

@Factory
class DesktopAudioRecorder : AudioRecorder, Loggeable {
    private var recordingJob: Job? = null
    private val currentSessionIdRef = atomic<String?>(null)
    private val stoppedSessionIdRef = atomic<String?>(null)
    internal var targetLine: TargetDataLine? = null
    internal var openedFormat: AudioFormat? = null
    internal var amplitudeSampleCounter = 0

    // Accessor properties backed by the atomic references.
    internal var currentSessionId: String?
        get() = currentSessionIdRef.value
        set(value) { currentSessionIdRef.value = value }

    private var stoppedSessionId: String?
        get() = stoppedSessionIdRef.value
        set(value) { stoppedSessionIdRef.value = value }

    internal val _audioFlow = MutableSharedFlow<AudioEvent>(
        replay = 1,
        extraBufferCapacity = 64
    )
    override val audioFlow: Flow<AudioEvent> = _audioFlow.asSharedFlow()

    private companion object {
        // How often (in audio chunks) the amplitude is sampled.
        const val AMPLITUDE_SAMPLE_EVERY_N_CHUNKS = 1

        /**
         * Caches keyed by device ID for resolved mixers and detected formats, avoiding
         * re-detecting supported formats on every start() call.
         */
        @Volatile
        private var cachedMixerNames: Set<String>? = null
        private val mixerCache = java.util.concurrent.ConcurrentHashMap<String, Mixer.Info>()
        private val formatCache = java.util.concurrent.ConcurrentHashMap<String, AudioFormat>()
    }

    override fun start(sessionId: String, deviceId: String) {
        // Check if the requested session was previously stopped (race condition handling)
        if (stoppedSessionId == sessionId) {
            verbose { "Session $sessionId was already stopped, ignoring start" }
            stoppedSessionId = null // Clear the marker
            return
        }

        if (recordingJob?.isActive == true) {
            verbose { "Already recording with session: $currentSessionId" }
            return
        }

        currentSessionId = sessionId
        verbose { "Starting recording with session: $sessionId" }

        // On failure the session ID is reset, so a later stop for it is treated as preemptive.
        val line = resolveLine(deviceId) ?: run {
            currentSessionId = null
            return
        }

        this.targetLine = line
        line.start()

        recordingJob = CoroutineScope(Dispatchers.IO).launch(
            block = DesktopAudioRecorderStartCaptureClosure(this, line, sessionId)
        )
    }

    override fun stop(sessionId: String) {
        if (currentSessionId == sessionId) {
            verbose { "Stopping recording for session: $sessionId" }
            recordingJob?.cancel()
            recordingJob = null
            currentSessionId = null
        } else {
            // Handle preemptive stop - mark this session as stopped
            verbose { "Marking session: $sessionId as stopped (preemptive stop)" }
            // This does not cancel the active recording. It only blocks a future start with this
            // ID.
            stoppedSessionId = sessionId
        }
        // Emit RecordingStopped event
        _audioFlow.tryEmit(AudioEvent.RecordingStopped)
    }

    override fun cleanup() {
        verbose { "Cleaning up audio recorder" }
        recordingJob?.cancel()
        recordingJob = null
        targetLine?.let { line ->
            try {
                if (line.isOpen) {
                    line.stop()
                    line.flush()
                    line.close()
                    verbose { "Audio line closed during cleanup" }
                }
            } catch (e: Exception) {
                warn { "Error closing audio line during cleanup: ${e.message}" }
            }
        }
        targetLine = null
        openedFormat = null
        currentSessionId = null
        stoppedSessionId = null
        verbose { "Audio recorder cleanup complete" }
    }

    /**
     * Returns the RMS amplitude of 16-bit samples in the buffer, normalized to 0..1.
     * Returns 0 when no line is open, the format is not 16-bit, or there are no samples.
     */
    internal fun computeAmplitude(buffer: ByteArray, byteCount: Int): Float {
        val fmt = openedFormat ?: return 0f
        if (fmt.sampleSizeInBits != 16) return 0f
        // An odd trailing byte is dropped. For example, 5 bytes give 2 samples.
        val sampleCount = byteCount / 2
        if (sampleCount == 0) return 0f
        var sumOfSquares = 0.0
        val bigEndian = fmt.isBigEndian
        for (i in 0 until sampleCount) {
            // Bytes are signed, so the high byte keeps its sign through shl 8 while the low byte
            // is masked to 0..255. Example, little-endian 0x00, 0x80: (-128 shl 8) or 0 = -32768.
            val b0 = buffer[i * 2].toInt()
            val b1 = buffer[i * 2 + 1].toInt()
            val sample = if (bigEndian) (b0 shl 8) or (b1 and 0xff) else (b1 shl 8) or (b0 and 0xff)
            sumOfSquares += sample.toDouble() * sample
        }
        val rms = sqrt(sumOfSquares / sampleCount)
        // Dividing by 32767 maps full scale to about 1.0. An all -32768 buffer gives slightly
        // above 1, so the result is clamped.
        return (rms / 32767).coerceIn(0.0, 1.0).toFloat()
    }

    /**
     * Returns the open TargetDataLine for the given device ID, or null on failure.
     * Uses caches to avoid re-detecting formats and re-resolving mixer info.
     */
    private fun resolveLine(deviceId: String): TargetDataLine? {
        return try {
            // Invalidate cache when system mixers change (new/removed devices)
            invalidateCacheIfDevicesChanged()
            val mixerInfo = mixerCache.getOrPut(deviceId) {
                // The non-local return exits resolveLine before getOrPut stores anything, so an
                // unknown device is never cached and is looked up again on the next call.
                resolveMixer(deviceId) ?: return null
            }
            // If no supported format is detected, 16 kHz, 16-bit, mono, signed little-endian is
            // used, and that fallback is cached for the device.
            val audioFormat = formatCache.getOrPut(deviceId) {
                val mixer = AudioSystem.getMixer(mixerInfo)
                MicrophoneUtil.detectSupportedJavaxAudioFormat(mixer)
                    ?: AudioFormat(
                        16000f,
                        16,
                        1,
                        true,  // signed
                        false  // little-endian
                    )
            }
            val info = DataLine.Info(TargetDataLine::class.java, audioFormat)
            val mixer = AudioSystem.getMixer(mixerInfo)
            val line = mixer.getLine(info) as TargetDataLine
            line.open(audioFormat)
            // computeAmplitude reads this to pick byte order and sample size.
            openedFormat = audioFormat
            line
        } catch (e: Exception) {
            error { "Failed to open audio line: ${e.message}" }
            null
        }
    }

    /**
     * Compares the current system mixer names against the cached set.
     * Clears the mixer/format caches if a change is detected (devices added/removed).
     */
    private fun invalidateCacheIfDevicesChanged() {
        // The caches and cachedMixerNames live in the companion, so they are shared by every
        // recorder instance, even though the class is created per request.
        val currentNames = AudioSystem.getMixerInfo().map { it.name }.toSet()
        if (currentNames != cachedMixerNames) {
            cachedMixerNames = currentNames
            mixerCache.clear()
            formatCache.clear()
        }
    }

    private fun resolveMixer(deviceId: String): Mixer.Info? {
        return AudioSystem.getMixerInfo()
            .filter { mixerInfo ->
                val mixer = AudioSystem.getMixer(mixerInfo)
                // Only mixers that offer a capture line are matched against the device ID.
                mixer.targetLineInfo.any { it.lineClass == TargetDataLine::class.java }
            }
            .firstOrNull { mixerInfo ->
                deviceId == MicrophoneUtil.createMicrophoneId(
                    mixerInfo
                )
            }
    }

}
