/*
 * Immutable chat message that needs only type and text; flags default to false, hotkeys to empty,
 * and icon, anchor and label to null.
 */
package com.almefen.flow.core.presentation.features.chat

data class ChatMessage(
    val type: MessageType,
    val text: String,
    val icon: MessageIcon? = null,
    val success: Boolean = false,
    val error: Boolean = false,
    val transcription: Boolean = false,
    val isRecording: Boolean = false,
    val hotkeys: List<String> = emptyList(),
    val scrollAnchorId: Int? = null,
    val isScrollAnchor: Boolean = false,
    val sectionLabel: String? = null
)
