package com.almefen.flow.core.data.audio.network.api

import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

/**
 * A real-time speech-to-text service. The audio of a session is read from [startTranscription]'s
 * audio source until it is closed; the flow ends when the service has answered for all of it.
 */
interface SpeechToTextApi {
    /**
     * Close audioSource to end a session; the flow keeps emitting results for audio already sent,
     * then completes.
     */
    fun startTranscription(
        sessionId: String,
        config: SonioxConfig,
        audioSource: ReceiveChannel<ByteArray>,
    ): Flow<Result<TranscriptionFrame>>

    suspend fun cleanup()
}
