/*
 * Bridges the shared captured-audio flow to the speech-to-text strategy, one session at a time.
 * startTranscription closes any earlier session's audio, opens an unbounded channel, starts a
 * coroutine that copies each captured chunk into it, and passes the channel to the strategy, whose
 * result flow is returned. stopTranscription and cleanup stop the copying and close the channel,
 * which ends the strategy's audio input. Only cleanup also forgets the session and cleans up the
 * strategy.
 */
package com.almefen.flow.core.data.audio.repository

import com.almefen.flow.core.data.audio.platform.CapturedAudio
import com.almefen.flow.core.data.audio.strategy.SpeechToTextStrategy
import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.audio.repository.SpeechToTextRepository
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Feeds the captured microphone audio to the speech-to-text provider, from the moment a session's
 * transcription starts until it is stopped.
 */
class DefaultSpeechToTextRepository(
    private val strategy: SpeechToTextStrategy,
) : SpeechToTextRepository, Loggeable {

    /**
     * SupervisorJob, so one failing forwarder does not cancel the scope for later sessions.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var sessionId: String? = null
    private var audioSource: Channel<ByteArray>? = null
    private var forwarding: Job? = null

    override fun startTranscription(
        sessionId: String,
        userConfig: UserConfig,
        localConfig: LocalConfig,
        audioFormat: AudioFormat,
    ): Flow<Result<TranscriptionFrame>> {
        closeAudio()
        // Unbounded, so sending never suspends the forwarder; chunks build up if the strategy
        // reads slowly.
        val source = Channel<ByteArray>(Channel.UNLIMITED)
        this.sessionId = sessionId
        audioSource = source
        // Subscribed before returning, so no audio captured from now on is missed.
        forwarding = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            CapturedAudio.chunks.collect { source.send(it) }
        }
        return strategy.startTranscription(sessionId, userConfig, localConfig, audioFormat, source)
    }

    override suspend fun stopTranscription(sessionId: String) {
        // A stop for any other session id, such as a stale one, is ignored.
        if (this.sessionId != sessionId) return
        verbose { "Ending audio of session $sessionId" }
        closeAudio()
    }

    override suspend fun cleanup() {
        closeAudio()
        sessionId = null
        strategy.cleanup()
    }

    private fun closeAudio() {
        forwarding?.cancel()
        forwarding = null
        // After close, the strategy can still receive the chunks already sent before its reading
        // ends.
        audioSource?.close()
        audioSource = null
    }
}
