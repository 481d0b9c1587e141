package com.almefen.flow.core.presentation.features.bubble

import kotlinx.serialization.Serializable

/**
 * What the bubble shows. The desktop helper receives it as one JSON line per change, so the
 * property names are its protocol.
 */
@Serializable
data class BubbleOverlayState(
    val isRecording: Boolean = false,
    val amplitude: Float = 0f,
    val isProcessing: Boolean = false,
    val quickActions: List<BubbleQuickActionState> = emptyList(),
    val quickActionsEnabled: Boolean = false,
    val showSettings: Boolean = false,
)

/**
 * Sent inside the bubble state's JSON line, so renaming [id] or [active] changes the desktop
 * helper's protocol too.
 */
@Serializable
data class BubbleQuickActionState(
    val id: BubbleQuickActionId,
    val active: Boolean,
)
