package com.almefen.flow.core.domain.audio.entities

/**
 * How a finished transcription is post-processed: with or without the AI enhancement, and for
 * which kind of app.
 */
data class AudioProcessingConfig(
    val enableEnhancement: Boolean,
    val appContext: AppContext = AppContext.UNKNOWN,
)
