package com.almefen.flow.core.domain.audio.entities

/**
 * The text of a whole utterance or session, combined from its final frames.
 *
 * @param duration Seconds of speech, from the first word's start to the last word's end.
 */
data class Transcription(
    val transcript: String,
    val translation: String? = null,
    val language: String? = null,
    val confidence: Double? = null,
    val words: List<TranscriptionWord> = emptyList(),
    val duration: Double = 0.0,
    val usage: TranscriptionUsage = TranscriptionUsage(),
)

/**
 * What a transcription counts against the user's quota: [tokensCount] words.
 */
data class TranscriptionUsage(
    val tokensCount: Int = 0,
)
