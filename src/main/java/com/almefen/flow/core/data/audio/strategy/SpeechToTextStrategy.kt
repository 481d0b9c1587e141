package com.almefen.flow.core.data.audio.strategy

import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

/**
 * One speech-to-text provider: maps the user's settings onto its own session settings and streams
 * [audioSource] to it.
 */
interface SpeechToTextStrategy {
    /**
     * audioFormat describes the bytes arriving on audioSource. Errors arrive as Failure items of
     * the flow, so collectors check every item.
     */
    fun startTranscription(
        sessionId: String,
        userConfig: UserConfig,
        localConfig: LocalConfig,
        audioFormat: AudioFormat,
        audioSource: ReceiveChannel<ByteArray>,
    ): Flow<Result<TranscriptionFrame>>

    suspend fun cleanup()
}
