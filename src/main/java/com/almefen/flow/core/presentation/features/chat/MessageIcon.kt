package com.almefen.flow.core.presentation.features.chat

/**
 * The icon an app chat line carries.
 */
enum class MessageIcon {
    CHECK,
    MIC,
    SETTINGS,
}
