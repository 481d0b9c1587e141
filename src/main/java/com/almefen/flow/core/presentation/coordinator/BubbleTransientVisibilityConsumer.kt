package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.values.Result

/** Keyboard-session-owned transient visibility commands and dismissal of the visible bubble. */
interface BubbleTransientVisibilityConsumer {

    /**
     * Transient visibility is requested per keyboard session; the same owner is passed to release
     * it.
     */
    suspend fun requestTransientVisible(owner: KeyboardSession): Result<Unit>

    /**
     * Releases only the request held by this owner session.
     */
    suspend fun releaseTransientVisible(owner: KeyboardSession): Result<Unit>

    suspend fun dismissVisibleBubble(): Result<Unit>
}
