/*
 * The single bubble recovery action the home screen can offer.
 */
package com.almefen.flow.core.presentation.features.home

enum class HomeBubbleRecovery {
    None,
    ShowBubble,
    RecoverOverlayPermission,
    SignInRequired,
    RetryAttachment,
}
