/*
 * Sends a system prompt and a user message to a chat-completions endpoint and returns the decoded
 * answer. The request is serialized with the injected Json and sent with bearer authentication.
 * The answer is decoded whatever its status, so error bodies can still reach the caller.
 */
package com.almefen.flow.core.data.audio.network.api

import com.almefen.flow.core.data.audio.network.dto.ChatCompletionRequest
import com.almefen.flow.core.data.audio.network.dto.ChatCompletionResponse
import com.almefen.flow.core.data.audio.network.dto.ChatMessageDto
import com.almefen.flow.core.data.audio.network.dto.ResponseFormat
import com.almefen.flow.core.domain.logging.Loggeable
import io.ktor.client.HttpClient
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json

/**
 * Groq's OpenAI-compatible chat-completions endpoint.
 *
 * @param url Full address of the chat-completions endpoint.
 */
class GroqTextApi(
    private val httpClient: HttpClient,
    private val json: Json,
    private val url: String,
    private val apiKey: String,
    private val model: String,
) : Loggeable {

    /**
     * Sends the two prompts; with [jsonResponse] the model must answer with a JSON object. An
     * error answer comes back in [ChatCompletionResponse.error].
     */
    suspend fun enhanceText(
        systemPrompt: String,
        userMessage: String,
        jsonResponse: Boolean,
    ): ChatCompletionResponse {
        // Low temperature for near-deterministic output; the response format is included only when
        // a JSON object is asked for.
        val request = ChatCompletionRequest(
            model = model,
            messages = listOf(
                ChatMessageDto(role = "system", content = systemPrompt),
                ChatMessageDto(role = "user", content = userMessage),
            ),
            temperature = TEMPERATURE,
            responseFormat = if (jsonResponse) ResponseFormat("json_object") else null,
        )
        val response = httpClient.post(url) {
            bearerAuth(apiKey)
            contentType(ContentType.Application.Json)
            setBody(json.encodeToString(ChatCompletionRequest.serializer(), request))
        }
        val body = response.bodyAsText()
        debug { "Chat completion answered ${response.status.value}, ${body.length} characters" }
        // A body that does not decode gives null here rather than throwing.
        val parsed = runCatching { json.decodeFromString(ChatCompletionResponse.serializer(), body) }.getOrNull()
        // An HTTP failure is thrown only when its body carries no error object. A 4xx whose JSON
        // holds error is returned to the caller, while a 500 with a non-JSON body throws here.
        if (!response.status.isSuccess() && parsed?.error == null) {
            throw IllegalStateException("Chat completion failed with HTTP ${response.status.value}")
        }
        // A successful status whose body still cannot be decoded fails here.
        return parsed ?: throw IllegalStateException("Unreadable chat completion answer")
    }

    /**
     * Shared by every request this API sends.
     */
    private companion object {
        const val TEMPERATURE = 0.2
    }
}
