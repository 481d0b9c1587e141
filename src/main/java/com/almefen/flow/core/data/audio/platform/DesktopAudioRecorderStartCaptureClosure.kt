package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.domain.audio.service.AudioEvent
import javax.sound.sampled.TargetDataLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * The recording loop of one session: reads the started line in chunks of about 100 ms, hands each
 * chunk on as audio data (to the session and to speech-to-text) with its amplitude, and closes the
 * line when the recording is stopped or cancelled.
 */
internal class DesktopAudioRecorderStartCaptureClosure(
    private val recorder: DesktopAudioRecorder,
    private val line: TargetDataLine,
    private val sessionId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val format = line.format
        // A tenth of a second of frames, never less than one frame; e.g. 16 kHz 16-bit mono gives
        // 1600 × 2 = 3200 bytes.
        val chunkSize = (format.frameSize * (format.frameRate / 10).toInt()).coerceAtLeast(format.frameSize)
        val buffer = ByteArray(chunkSize)
        recorder._audioFlow.emit(AudioEvent.RecordingStarted)
        try {
            while (scope.isActive) {
                val read = line.read(buffer, 0, buffer.size)
                // An empty read is skipped and the loop checks for cancellation again.
                if (read <= 0) continue
                // Copied because buffer is overwritten by the next read while listeners may still
                // hold the chunk.
                val chunk = buffer.copyOf(read)
                recorder._audioFlow.emit(AudioEvent.AudioData(chunk))
                CapturedAudio.chunks.emit(chunk)
                // With N set to 1 every chunk also reports an amplitude.
                if (++recorder.amplitudeSampleCounter % AMPLITUDE_SAMPLE_EVERY_N_CHUNKS == 0) {
                    recorder._audioFlow.emit(AudioEvent.AmplitudeChanged(recorder.computeAmplitude(chunk, read)))
                }
            }
        } finally {
            recorder.verbose { "Recording loop of session $sessionId ended" }
            // Errors closing the line are swallowed so they cannot replace whatever ended the
            // loop.
            runCatching {
                line.stop()
                line.close()
            }
        }
    }

    private companion object {
        const val AMPLITUDE_SAMPLE_EVERY_N_CHUNKS = 1
    }
}
