package com.almefen.flow.core.data.audio.network.api

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.JsonObject

/**
 * Runs one Soniox WebSocket session on an already-open connection: sends the config frame,
 * then processes incoming text frames until the incoming channel ends or the server closes
 * the connection.
 *
 * Errors are propagated to the caller.
 *
 * @param api The API instance owning the session state.
 * @param config Session configuration to send as the first frame.
 * @param connectionReady Completed after the config frame is sent and the session is exposed.
 * @param attempt Attempt number, used only for log messages.
 */
internal class SonioxSpeechToTextApiEnsureWebSocketConnectionSessionClosure(
    private val api: SonioxSpeechToTextApi,
    private val config: SonioxConfig,
    private val connectionReady: CompletableDeferred<Unit>,
    private val attempt: Int,
) : suspend (DefaultClientWebSocketSession) -> Unit {

    /**
     * When this returns normally, the caller closes the transcription with an error, unless the
     * channel was already closed.
     */
    override suspend fun invoke(session: DefaultClientWebSocketSession) {
        var closedByServer = false
        api.debug { "Connected to Soniox WebSocket on attempt $attempt" }

        val configJson = api.json.encodeToString(
            JsonObject.serializer(),
            buildSonioxConfig(config),
        )
        // The config frame must be the first frame on the socket, so it is sent before the session
        // is published or readiness is signalled.
        session.send(Frame.Text(configJson))

        // Expose the session to the API.
        api.webSocketSession = session

        // Config has been sent; signal that the connection is ready.
        connectionReady.complete(Unit)

        try {
            // The loop also ends without setting closedByServer when the incoming channel closes
            // without a Close frame or the coroutine is cancelled; in that case the transcription
            // channel stays open.
            for (frame in session.incoming) {
                // Text frames are handled one by one inside this loop, so a parse error ends the
                // session.
                when (frame) {
                    is Frame.Text -> api.handleTextFrame(frame)
                    is Frame.Close -> {
                        api.debug { "WebSocket connection closed" }
                        // Only a Close frame from the server closes the transcription channel
                        // normally.
                        closedByServer = true
                        break
                    }
                    else -> { /* ignore other frames */ }
                }
            }
        } finally {
            api.debug { "WebSocket incoming loop finished" }
            // The session is cleared on every exit, including errors and cancellation, so later
            // callers never see a finished session.
            api.webSocketSession = null
            // Close the transcription channel when the server closed the connection.
            if (closedByServer) {
                // This ends the flow. If the finished answer already closed the channel, closing
                // it again does nothing.
                api.transcriptionChannel?.close()
            }
        }
    }
}
