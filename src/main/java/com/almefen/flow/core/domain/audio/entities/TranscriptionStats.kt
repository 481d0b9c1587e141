package com.almefen.flow.core.domain.audio.entities

/**
 * A user's dictation totals: average speaking speed in words per minute, time saved against
 * typing in seconds, and words dictated.
 */
data class TranscriptionStats(
    val wpm: Double = 0.0,
    val timeSaved: Long = 0L,
    val words: Int = 0,
)
