package com.almefen.flow.core.presentation.features.chat

/** The small icon shown beside a program message. */
enum class MessageIcon {
    MIC,
    SETTINGS,
    CHECK,
}
