package com.almefen.flow.core.presentation.features.chat

/**
 * Who a chat line is from: the app (left) or the user (right).
 */
enum class MessageType {
    /**
     * A line from the app, the kind that carries a MessageIcon.
     */
    APP,
    USER,
}
