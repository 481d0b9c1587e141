package com.almefen.flow.core.domain.notes.entities

/**
 * A quick note. [content] is the note as markdown (what the editor loads), [plainText] the same
 * text without formatting (what the list shows and searches).
 */
data class Note(
    val id: String,
    val userId: String,
    val title: String,
    val content: String,
    val plainText: String,
    val createdAt: Long,
    val updatedAt: Long,
)
