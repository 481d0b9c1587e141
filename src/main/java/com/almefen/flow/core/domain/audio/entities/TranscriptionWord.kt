package com.almefen.flow.core.domain.audio.entities

/**
 * One recognized word with its place in the audio, in milliseconds from the start.
 */
data class TranscriptionWord(
    val word: String,
    val startMs: Long,
    val endMs: Long,
    val confidence: Double? = null,
)
