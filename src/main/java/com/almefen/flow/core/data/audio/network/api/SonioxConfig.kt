package com.almefen.flow.core.data.audio.network.api

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Settings of one real-time transcription session with Soniox, sent as the first frame.
 *
 * @param language The main language; tokens that name none are taken to be in it.
 * @param languageHintsStrict Restricts recognition to [languageHints] (auto-detect off).
 */
data class SonioxConfig(
    val encoding: String,
    val sampleRate: Int,
    val numChannels: Int,
    val language: String,
    val model: String,
    val languageHints: List<String>,
    val languageHintsStrict: Boolean = false,
    val enableNonFinalTokens: Boolean = true,
    val enableEndpointDetection: Boolean = true,
    val enableLanguageIdentification: Boolean = languageHints.size > 1,
    val context: SonioxContext? = null,
    val translation: TranslationConfig? = null,
    val apiKey: String = "",
)

/** Terms the recognizer should expect (the user's dictionary). */
data class SonioxContext(
    val terms: List<String>,
)

/**
 * Sealed, so the when in buildSonioxConfig covers every kind without an else.
 */
sealed interface TranslationConfig {
    /** Everything spoken is also translated into [targetLanguage]. */
    data class OneWay(val targetLanguage: String) : TranslationConfig
}

/** The config frame of a session, in the field names of the Soniox WebSocket API. */
fun buildSonioxConfig(config: SonioxConfig): JsonObject = buildJsonObject {
    // SonioxSpeechToTextApi overwrites this with its own key before the frame is built.
    put("api_key", config.apiKey)
    put("model", config.model)
    put("audio_format", config.encoding)
    put("sample_rate", config.sampleRate)
    put("num_channels", config.numChannels)
    // This field is always written, as an empty array when there are no hints.
    putJsonArray("language_hints") { config.languageHints.forEach { add(JsonPrimitive(it)) } }
    // Written only when true; otherwise the field is omitted.
    if (config.languageHintsStrict) put("language_hints_strict", true)
    // By default this is on only with more than one hint. For example, two hints turn it on, and
    // one or none leave it off.
    put("enable_language_identification", config.enableLanguageIdentification)
    put("enable_non_final_tokens", config.enableNonFinalTokens)
    put("enable_endpoint_detection", config.enableEndpointDetection)
    // With no context the object is omitted. An empty term list gives an empty array.
    config.context?.let { context ->
        putJsonObject("context") {
            putJsonArray("terms") { context.terms.forEach { add(JsonPrimitive(it)) } }
        }
    }
    // With no translation there is no translation object.
    when (val translation = config.translation) {
        is TranslationConfig.OneWay -> putJsonObject("translation") {
            put("type", "one_way")
            put("target_language", translation.targetLanguage)
        }
        null -> Unit
    }
}
