/*
 * Declares the session-based transcription lifecycle on top of the event streams. This covers
 * creating a session id, starting, stopping or cancelling a session, attaching and detaching it,
 * and processing or finalizing a result with its metadata and config.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.AudioProcessingConfig
import com.almefen.flow.core.domain.audio.entities.Transcription

interface TranscriptionManager : TranscriptionEvents {
    fun createSession(): String
    suspend fun startTranscription(sessionId: String)
    suspend fun stopTranscription(sessionId: String)
    suspend fun cancelTranscription(sessionId: String)
    suspend fun enhanceTranscription()
    suspend fun startWarmRecording(sessionId: String)
    fun attachTranscription(sessionId: String)
    /**
     * discard defaults to false, so a caller that passes only the session id gets the
     * non-discarding detach.
     */
    fun detachTranscription(sessionId: String, discard: Boolean = false)
    suspend fun finalizeTranscription(audioMetadata: AudioMetadata, config: AudioProcessingConfig)
    suspend fun processTranscription(audioMetadata: AudioMetadata, config: AudioProcessingConfig)
    /**
     * The empty default body means implementations that do not override it do nothing for warm
     * transcriptions and emit no warm-processing events here.
     */
    suspend fun processWarmTranscription(transcription: Transcription, request: WarmProcessingRequest) {}
    fun cleanup()
}
