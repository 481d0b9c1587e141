package com.almefen.flow.core.data.audio.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One answer of the Soniox real-time WebSocket: new tokens, the end of the stream, or an error.
 */
@Serializable
data class SonioxResponse(
    val tokens: List<SonioxToken> = emptyList(),
    val finished: Boolean = false,
    @SerialName("error_code") val errorCode: Int? = null,
    @SerialName("error_message") val errorMessage: String? = null,
)

/**
 * A piece of recognized text. Final tokens are sent once; non-final ones are sent again, possibly
 * changed, with every answer until they become final. "<end>" (endpoint) and "<fin>" (finalize)
 * are markers, not text. Translated text comes as tokens with [translationStatus] "translation".
 */
@Serializable
data class SonioxToken(
    val text: String,
    @SerialName("start_ms") val startMs: Long? = null,
    @SerialName("end_ms") val endMs: Long? = null,
    val confidence: Double? = null,
    @SerialName("is_final") val isFinal: Boolean = false,
    val language: String? = null,
    @SerialName("translation_status") val translationStatus: String? = null,
)
