package com.almefen.flow.core.presentation.features.notes.list

import kotlinx.datetime.LocalDateTime

/**
 * One row of the quick notes list.
 */
data class QuickNoteItem(
    val id: String,
    val title: String,
    val preview: String,
    val updatedAt: LocalDateTime,
)
