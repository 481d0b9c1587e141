package com.almefen.flow.core.presentation.features.transcription

import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.values.AppError

/**
 * The history as loaded so far, newest first. [error] is a failed first page (the list offers to
 * retry), [loadMoreError] a failed later page (the foot of the list offers to retry).
 */
data class TranscriptionState(
    val items: List<TranscriptionSession> = emptyList(),
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val endReached: Boolean = false,
    val error: AppError? = null,
    val loadMoreError: AppError? = null,
    val playingAudioFileName: String? = null,
)

/** The text a history entry shows and copies: the pasted text, else what was heard. */
val TranscriptionSession.displayText: String
    get() = processedText?.takeIf { it.isNotBlank() } ?: originalText
