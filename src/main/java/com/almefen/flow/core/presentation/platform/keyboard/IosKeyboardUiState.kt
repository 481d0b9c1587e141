/*
 * Holds the state the iOS keyboard renders; the defaults describe an idle text-action keyboard
 * with no prompt, recording or quick actions.
 */
package com.almefen.flow.core.presentation.platform.keyboard

/**
 * Recording and processing are separate flags, so nothing here stops both being true at once.
 */
data class IosKeyboardUiState(
    val mode: IosKeyboardMode = IosKeyboardMode.TEXT_ACTION,
    val title: String? = null,
    val message: String? = null,
    val primaryAction: String? = null,
    val primaryActionKind: IosKeyboardPrimaryActionKind? = null,
    val isRecording: Boolean = false,
    val isProcessing: Boolean = false,
    val amplitude: Float = 0f,
    val quickActions: List<IosKeyboardQuickAction> = emptyList(),
    val showSettings: Boolean = false,
    val showQuickActions: Boolean = false,
    val recoveryKind: String? = null,
)
