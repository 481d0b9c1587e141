/*
 * Runs one recording session. start returns a cold channel flow that, once collected, may loop a
 * recording sound, starts the recorder and, under the Persist policy, the file writer, then
 * forwards each recorder event downstream, writing audio data chunks to the file first. A deferred
 * gate holds every event until those starts finish. stop and cleanup both end recording and share
 * one close path guarded by fileWriterOpen. getAudio reports the file only if this session opened
 * the writer.
 */
package com.almefen.flow.core.domain.audio.service

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.FileError
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Audio-local state of one recording session: optional start sound, recorder, optional file
 * writer, stop sound, cleanup, and persisted-audio metadata.
 */
class AudioRecordingSession(
    private val recorder: AudioRecorder,
    private val fileWriter: AudioFileWriter,
    private val soundPlayer: RecordingSoundPlayer,
) : Loggeable {

    private var isRecording = false
    private var soundEnabled = false
    private var fileWriterStartedForSession = false
    private var fileWriterOpen = false

    fun setSoundEnabled(enabled: Boolean) {
        soundEnabled = enabled
    }

    fun start(
        sessionId: String,
        deviceId: String,
        capturePolicy: AudioCapturePolicy
    ): Flow<AudioEvent> {
        // The flags reset as soon as start is called, but the recorder and writer only start when
        // the returned flow is collected, because channelFlow is cold.
        isRecording = true
        fileWriterStartedForSession = false
        fileWriterOpen = false

        return channelFlow {
            if (soundEnabled) {
                launch { soundPlayer.recordingSoundLoop() }
            }

            // Holds back audio events until the recorder and file writer have been started.
            val processingGate = CompletableDeferred<Unit>()
            // UNDISPATCHED makes this coroutine begin collecting audioFlow right away, before
            // recorder.start runs below.
            launch(start = CoroutineStart.UNDISPATCHED) {
                recorder.audioFlow.collect { audioEvent ->
                    processingGate.await()

                    // Only data events reach the file; every other event type is forwarded
                    // unchanged.
                    if (capturePolicy == AudioCapturePolicy.Persist && audioEvent is AudioEvent.AudioData) {
                        fileWriter.writeChunk(audioEvent.data)
                    }
                    send(audioEvent)
                }
            }

            recorder.start(sessionId, deviceId)

            if (capturePolicy == AudioCapturePolicy.Persist) {
                fileWriter.start()
                // This flag stays true after close, so getAudio still works after stop; only
                // fileWriterOpen is cleared.
                fileWriterStartedForSession = true
                fileWriterOpen = true
            }

            processingGate.complete(Unit)
        }
    }

    fun stop(sessionId: String) {
        isRecording = false
        if (soundEnabled) {
            soundPlayer.playStopSound()
        }
        recorder.stop(sessionId)
        closeFileWriter()
    }

    fun cleanup() {
        isRecording = false
        recorder.cleanup()
        closeFileWriter()
    }

    fun getAudio(): Result<AudioMetadata> {
        // The answer is FileNotFound under a non-Persist policy, or when the flow was never
        // collected.
        if (!fileWriterStartedForSession) return Result.Failure(FileError.FileNotFound)

        val filePath = fileWriter.filePath
        val fileName = fileWriter.fileName
        val sizeBytes = fileWriter.getFileSize()
        return if (filePath != null && fileName != null) {
            Result.Success(AudioMetadata(fileName, filePath, sizeBytes))
        } else {
            Result.Failure(FileError.FileNotFound)
        }
    }

    private fun closeFileWriter() {
        // This guard means calling both stop and cleanup closes the writer only once.
        if (!fileWriterOpen) return
        fileWriter.close()
        fileWriterOpen = false
    }
}
