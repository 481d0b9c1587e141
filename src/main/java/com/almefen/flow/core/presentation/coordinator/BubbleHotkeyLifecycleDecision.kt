/*
 * Four independent flags bundled as one value with data-class structural equality.
 */
package com.almefen.flow.core.presentation.coordinator

data class BubbleHotkeyLifecycleDecision(
    val hotkeysEnabled: Boolean,
    val shouldShowBubble: Boolean,
    val quickActionsEnabled: Boolean,
    val showSettingsQuickAction: Boolean,
)
