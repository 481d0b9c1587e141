package com.almefen.flow.core.domain.audio.entities

/**
 * The recorded audio file of a session: its name, full path and size in bytes.
 */
data class AudioMetadata(
    val fileName: String,
    val filePath: String,
    val sizeBytes: Long,
)
