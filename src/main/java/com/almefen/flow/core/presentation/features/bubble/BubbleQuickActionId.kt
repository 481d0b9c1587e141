/*
 * Serializable quick-action identifiers; kotlinx serialization encodes each one by its constant
 * name.
 */
package com.almefen.flow.core.presentation.features.bubble

import kotlinx.serialization.Serializable

@Serializable
enum class BubbleQuickActionId {
    LIVE_TRANSCRIPTION,
    REALTIME_TRANSLATION,
    AI_ENHANCEMENT
}
