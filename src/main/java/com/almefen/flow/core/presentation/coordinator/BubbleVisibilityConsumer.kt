package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.StateFlow

/**
 * Consumer-side contract for bubble visibility, the bubble preference, and surface recovery.
 */
interface BubbleVisibilityConsumer {

    val state: StateFlow<BubbleVisibilityState>

    /**
     * Reports success or failure of persisting the preference through the returned result.
     */
    suspend fun setPreferenceEnabled(enabled: Boolean): Result<Unit>

    suspend fun requestVisible(): Result<Unit>

    /**
     * Fire-and-forget: returns nothing, so progress is observed through state rather than a
     * result.
     */
    fun retryAttachment()
}
