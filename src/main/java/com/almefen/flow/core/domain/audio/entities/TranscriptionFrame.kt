package com.almefen.flow.core.domain.audio.entities

/**
 * One answer of the speech-to-text stream.
 *
 * [isFinal] frames hold text that will not change any more; the others are a provisional reading
 * of the audio not finalized yet, replaced by the next frame. [speechFinal] marks the end of an
 * utterance (an endpoint or the end of the stream).
 */
data class TranscriptionFrame(
    val transcript: String,
    val isFinal: Boolean,
    val speechFinal: Boolean = false,
    val words: List<TranscriptionWord> = emptyList(),
    val language: String? = null,
    val confidence: Double? = null,
    val translation: TranslationFrame? = null,
)

/**
 * Translated text that came with a frame, in [language].
 */
data class TranslationFrame(
    val text: String,
    val language: String? = null,
)
