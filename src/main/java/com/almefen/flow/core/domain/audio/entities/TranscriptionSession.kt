package com.almefen.flow.core.domain.audio.entities

/**
 * One dictation in the history: the raw and the cleaned-up text and its recorded audio.
 *
 * @param createdAt Epoch milliseconds.
 */
data class TranscriptionSession(
    val id: String,
    val userId: String,
    val originalText: String,
    val processedText: String?,
    val plainText: String? = null,
    val languageCode: String,
    val audioFileName: String? = null,
    val audioFileSize: Long? = null,
    val audioDuration: Double? = null,
    val isAudioUploaded: Boolean = false,
    val confidence: Double? = null,
    val words: Int = 0,
    val context: String? = null,
    val createdAt: Long,
)
