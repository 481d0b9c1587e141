/*
 * Enumerates the readiness states the onboarding bubble can be in.
 */
package com.almefen.flow.core.presentation.features.onboarding

enum class OnboardingBubbleReadiness {
    Preparing,
    Ready,
    PermissionRequired,
    Failed,
}
