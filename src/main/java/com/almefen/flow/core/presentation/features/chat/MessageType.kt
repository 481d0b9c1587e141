package com.almefen.flow.core.presentation.features.chat

/** Who says a chat message: the program, or the user's reply. */
enum class MessageType {
    APP,
    USER,
}
