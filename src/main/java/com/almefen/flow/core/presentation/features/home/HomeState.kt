/*
 * Home screen state with the recording flag, stats, hold keys, an error message and bubble
 * visibility; isLoading starts true and stats starts null.
 */
package com.almefen.flow.core.presentation.features.home

import com.almefen.flow.core.domain.audio.entities.TranscriptionStats
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityState

data class HomeState(
    val isRecording: Boolean = false,
    val stats: TranscriptionStats? = null,
    val holdKeys: List<String> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null,
    val bubbleVisibility: BubbleVisibilityState = BubbleVisibilityState()
)
