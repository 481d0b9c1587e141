/*
 * One chat entry: its text, whether the user sent it, and an optional error.
 */
package com.almefen.flow.core.presentation.features.meeting.detail

import com.almefen.flow.core.domain.values.AppError

data class ChatMessage(
    val text: String,
    val isUser: Boolean,
    val error: AppError? = null
)
