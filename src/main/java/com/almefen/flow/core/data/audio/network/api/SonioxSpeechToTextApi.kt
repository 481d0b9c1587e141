/*
 * Streams one dictation session's audio to Soniox over a WebSocket and emits transcription frames
 * as a Flow. startTranscription publishes its output channel and a fresh assembler in fields, and
 * handleTextFrame uses both to turn each text answer into frames. The connection runs in a child
 * coroutine, retrying only before connectionReady is completed. The producer waits on that signal,
 * then forwards audio chunks until the source closes. The flow ends when an answer says finished,
 * when Soniox reports an error, or when the socket closes early; cleanup closes the socket and
 * clears the shared fields.
 */
package com.almefen.flow.core.data.audio.network.api

import com.almefen.flow.core.data.audio.network.dto.SonioxResponse
import com.almefen.flow.core.data.audio.network.dto.SonioxToken
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.audio.entities.TranscriptionWord
import com.almefen.flow.core.domain.audio.entities.TranslationFrame
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Soniox real-time transcription over a WebSocket: the config frame, then the audio as binary
 * frames and an empty frame at its end; tokens come back until the answer that says `finished`.
 *
 * @param url The WebSocket address of the service.
 */
class SonioxSpeechToTextApi(
    private val httpClient: HttpClient,
    internal val json: Json,
    private val url: String,
    private val apiKey: String,
) : SpeechToTextApi, Loggeable {

    /**
     * Volatile, since it is written and read from different coroutines.
     */
    @Volatile
    internal var webSocketSession: DefaultClientWebSocketSession? = null

    /**
     * Where handleTextFrame sends frames for the current session; null until a session starts and
     * again after cleanup.
     */
    @Volatile
    internal var transcriptionChannel: SendChannel<Result<TranscriptionFrame>>? = null

    /**
     * Replaced at each session start, so final tokens left from one session do not leak into the
     * next.
     */
    private var assembler = SonioxTranscriptAssembler("en")

    override fun startTranscription(
        sessionId: String,
        config: SonioxConfig,
        audioSource: ReceiveChannel<ByteArray>,
    ): Flow<Result<TranscriptionFrame>> = channelFlow {
        // Published before connecting, so text answers that arrive at any time find the channel.
        transcriptionChannel = channel
        assembler = SonioxTranscriptAssembler(config.language)
        val connectionReady = CompletableDeferred<Unit>()
        launch {
            try {
                // The key configured on this API overrides any key in the given config.
                ensureWebSocketConnection(config.copy(apiKey = apiKey), connectionReady)
                // The socket closed without the answer that ends the stream.
                channel.close(IllegalStateException("Soniox connection closed before the transcription finished"))
            } catch (e: Throwable) {
                // Cancellation passes through untouched and is not reported as a session failure.
                if (e is CancellationException) throw e
                error(e) { "Soniox session $sessionId failed" }
                // Wakes the producer waiting on connectionReady so it fails instead of hanging.
                connectionReady.completeExceptionally(e)
                channel.close(e)
            }
        }
        // No audio is sent before this point; on failure the exception is thrown here.
        connectionReady.await()
        // Without a session nothing is sent, and the flow then ends with the connecting child.
        val session = webSocketSession ?: return@channelFlow
        var bytes = 0L
        // Ends only when the audio source is closed. The flow stays open afterwards, because the
        // connecting child keeps running until the answers finish.
        for (chunk in audioSource) {
            session.send(Frame.Binary(true, chunk))
            bytes += chunk.size
        }
        debug { "Audio of session $sessionId ended after $bytes bytes" }
        // An empty frame tells the service the audio is complete.
        session.send(Frame.Binary(true, ByteArray(0)))
    }

    /** Connects, retrying while the connection could not be made at all. */
    private suspend fun ensureWebSocketConnection(config: SonioxConfig, connectionReady: CompletableDeferred<Unit>) {
        // At most three attempts, waiting 300 ms and then 600 ms between them; the third failure
        // is rethrown.
        var attempt = 1
        while (true) {
            try {
                httpClient.webSocket(
                    urlString = url,
                    block = SonioxSpeechToTextApiEnsureWebSocketConnectionSessionClosure(this, config, connectionReady, attempt),
                )
                return
            } catch (e: Exception) {
                // Once connectionReady is completed, an error is never retried, so audio already
                // streamed is not replayed on a new socket.
                if (e is CancellationException || connectionReady.isCompleted || attempt >= MAX_CONNECT_ATTEMPTS) throw e
                warn { "Soniox connection attempt $attempt failed: ${e.message}" }
                delay(RETRY_DELAY_MS * attempt)
                attempt++
            }
        }
    }

    /**
     * Called for every text answer; frames after cleanup are dropped because the channel is null.
     */
    internal suspend fun handleTextFrame(frame: Frame.Text) {
        val channel = transcriptionChannel ?: return
        // A body that cannot be decoded throws to the caller rather than closing the channel.
        val response = json.decodeFromString(SonioxResponse.serializer(), frame.readText())
        if (response.errorCode != null) {
            // Closing with an exception makes the flow's collector fail with this error.
            channel.close(IllegalStateException("Soniox error ${response.errorCode}: ${response.errorMessage}"))
            return
        }
        assembler.onResponse(response).forEach { channel.send(Result.Success(it)) }
        // Frames for this answer are sent before the normal close, so the final frame is not lost.
        if (response.finished) channel.close()
    }

    /**
     * Clears the fields so a later handleTextFrame call does nothing.
     */
    override suspend fun cleanup() {
        webSocketSession?.close()
        webSocketSession = null
        transcriptionChannel = null
    }

    /**
     * Used by ensureWebSocketConnection's retry loop.
     */
    private companion object {
        const val MAX_CONNECT_ATTEMPTS = 3
        const val RETRY_DELAY_MS = 300L
    }
}

/**
 * Turns Soniox answers into frames. Final tokens are collected until the utterance ends (an
 * endpoint, a finalize, or the end of the stream) and then given as one final frame; the text not
 * final yet is given as a provisional frame after each answer.
 */
internal class SonioxTranscriptAssembler(private val defaultLanguage: String) {
    /**
     * Final tokens and final translation build up across answers until the utterance ends.
     */
    private val finalTokens = mutableListOf<SonioxToken>()
    private val finalTranslation = StringBuilder()

    /**
     * With final "Hello" and non-final " wor", no frame is final yet and one provisional frame
     * reads "Hello wor". A next answer of final " world" and "<end>" then gives the final frame
     * "Hello world", clears the buffers and emits no provisional frame.
     */
    fun onResponse(response: SonioxResponse): List<TranscriptionFrame> {
        val frames = mutableListOf<TranscriptionFrame>()
        var utteranceEnded = response.finished
        val pendingTokens = mutableListOf<SonioxToken>()
        val pendingTranslation = StringBuilder()
        for (token in response.tokens) {
            when {
                // Markers end the utterance and are never added to the text.
                token.text == END_MARKER || token.text == FINALIZE_MARKER -> utteranceEnded = true
                token.translationStatus == TRANSLATION ->
                    if (token.isFinal) finalTranslation.append(token.text) else pendingTranslation.append(token.text)
                token.isFinal -> finalTokens += token
                else -> pendingTokens += token
            }
        }
        // An ended utterance with nothing collected emits no empty final frame.
        if (utteranceEnded && (finalTokens.isNotEmpty() || finalTranslation.isNotEmpty())) {
            frames += frame(finalTokens, finalTranslation.toString(), isFinal = true)
            finalTokens.clear()
            finalTranslation.clear()
        }
        // An answer with only new final tokens and no end gives no frame; pending translation
        // alone does not either.
        if (pendingTokens.isNotEmpty()) {
            frames += frame(finalTokens + pendingTokens, finalTranslation.toString() + pendingTranslation, isFinal = false)
        }
        return frames
    }

    private fun frame(tokens: List<SonioxToken>, translation: String, isFinal: Boolean): TranscriptionFrame {
        // The first token that carries a language decides it. For example, confidences 0.9 and 0.7
        // average to 0.8, and no confidences gives null.
        val language = tokens.firstNotNullOfOrNull { it.language } ?: defaultLanguage
        val confidences = tokens.mapNotNull { it.confidence }
        return TranscriptionFrame(
            transcript = tokens.joinToString("") { it.text },
            isFinal = isFinal,
            speechFinal = isFinal,
            words = words(tokens),
            language = language,
            confidence = if (confidences.isEmpty()) null else confidences.average(),
            translation = translation.takeIf { it.isNotBlank() }?.let { TranslationFrame(it.trim()) },
        )
    }

    /** Tokens are word pieces; a piece that starts with a space starts a new word. */
    private fun words(tokens: List<SonioxToken>): List<TranscriptionWord> {
        val words = mutableListOf<TranscriptionWord>()
        for (token in tokens) {
            val last = words.lastOrNull()
            // " Hel", "lo", " world" give "Hello" and "world". The start and confidence come from
            // a word's first piece, and the end from its last piece that has one.
            if (last == null || token.text.startsWith(" ")) {
                words += TranscriptionWord(token.text.trim(), token.startMs ?: 0, token.endMs ?: 0, token.confidence)
            } else {
                words[words.lastIndex] = last.copy(word = last.word + token.text, endMs = token.endMs ?: last.endMs)
            }
        }
        // Drops words that stay empty, such as one started by a lone space.
        return words.filter { it.word.isNotEmpty() }
    }

    private companion object {
        const val END_MARKER = "<end>"
        const val FINALIZE_MARKER = "<fin>"
        const val TRANSLATION = "translation"
    }
}
