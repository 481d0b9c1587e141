/*
 * Serializable shapes for an OpenAI-style chat-completions exchange, with snake_case wire names
 * where Kotlin names differ.
 */
package com.almefen.flow.core.data.audio.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A request to an OpenAI-style chat-completions endpoint. */
@Serializable
data class ChatCompletionRequest(
    val model: String,
    val messages: List<ChatMessageDto>,
    val temperature: Double? = null,
    @SerialName("response_format") val responseFormat: ResponseFormat? = null,
)

/**
 * One prompt or answer message; the same shape is used in requests and answers.
 */
@Serializable
data class ChatMessageDto(
    val role: String,
    val content: String,
)

/**
 * Its type "json_object" asks the model for a JSON object.
 */
@Serializable
data class ResponseFormat(
    val type: String,
)

/** Its answer: the choices, or the error the service reports. */
@Serializable
data class ChatCompletionResponse(
    val choices: List<ChatChoice> = emptyList(),
    val error: ChatError? = null,
)

/**
 * Message is nullable so a choice without one still decodes.
 */
@Serializable
data class ChatChoice(
    val message: ChatMessageDto? = null,
)

/**
 * Both fields are optional, so a partial error object still decodes.
 */
@Serializable
data class ChatError(
    val message: String? = null,
    val type: String? = null,
)
