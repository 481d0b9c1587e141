package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.Flow

/**
 * Real-time speech-to-text of the microphone's audio. The flow of a session ends once the service
 * has answered for all audio sent before [stopTranscription].
 */
interface SpeechToTextRepository {
    /**
     * Each item is a Result, so a failed answer reaches the collector as a value.
     */
    fun startTranscription(
        sessionId: String,
        userConfig: UserConfig,
        localConfig: LocalConfig,
        audioFormat: AudioFormat,
    ): Flow<Result<TranscriptionFrame>>

    /** Ends the audio of the session; the remaining answers still arrive. */
    suspend fun stopTranscription(sessionId: String)

    /**
     * Takes no session id; the manager runs it only after any prior speech cleanup job has
     * finished.
     */
    suspend fun cleanup()
}
