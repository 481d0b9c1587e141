/*
 * Sources that can start a visibility transition; each appears by name in diagnostic rows.
 */
package com.almefen.flow.core.presentation.coordinator

enum class BubbleVisibilityTrigger {
    Config,
    Auth,
    Checkpoint,
    ServiceStart,
    ExplicitRetry,
    KeyboardVisible,
    KeyboardHidden,
    KeyboardDismiss,
    PermissionChange,
    DetachCallback,
    Cleanup,
}
