package com.almefen.flow.core.presentation.features.permission.recovery

import com.almefen.flow.core.presentation.features.chat.MessageIcon

/** The latest message of a single-permission recovery, as its card shows it. */
data class PermissionRecoveryContent(
    val text: String,
    val icon: MessageIcon?,
    val success: Boolean,
)
