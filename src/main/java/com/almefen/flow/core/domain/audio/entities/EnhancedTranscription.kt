package com.almefen.flow.core.domain.audio.entities

/**
 * Result of the clean-up pass: the formatted text, the same text without formatting, and the
 * context the text was judged to be written for (e.g. "email"), when known.
 */
data class EnhancedTranscription(
    val enhancedText: String,
    val plainText: String,
    val context: String? = null,
)
