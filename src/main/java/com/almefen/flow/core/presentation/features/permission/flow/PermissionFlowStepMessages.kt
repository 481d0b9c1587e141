package com.almefen.flow.core.presentation.features.permission.flow

import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.chat.MessageType
import com.almefen.flow.core.presentation.platform.permission.Permission

/**
 * What follows a permission's intro: a scroll anchor the chat scrolls to when the step begins.
 * It carries no text, so the guided section leaves it out.
 */
internal fun permissionFlowStepMessages(permission: Permission): List<ChatMessage> =
    listOf(ChatMessage(type = MessageType.APP, text = "", isScrollAnchor = true))
