/*
 * Holds immutable permission-recovery screen state: a visibility flag, optional guided section,
 * permission flow and content, plus chat messages, all defaulting to hidden and empty.
 */
package com.almefen.flow.core.presentation.features.permission.recovery

import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowState

/**
 * Every property is a read-only val, so updates go through copy().
 */
data class PermissionRecoveryState(
    val isVisible: Boolean = false,
    val guidedSection: OnboardingSectionState? = null,
    val permissionFlow: PermissionFlowState? = null,
    val messages: List<ChatMessage> = emptyList(),
    val currentContent: PermissionRecoveryContent? = null,
)
