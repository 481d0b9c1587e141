package com.almefen.flow.core.presentation.coordinator

/** Expresses why the bubble may not run. */
enum class BubbleIneligibilityReason {
    /**
     * Each reason carries no data; callers branch on the constant alone.
     */
    SignedOut,
    AuthUnavailable,
    OnboardingIncomplete,
    UnsupportedPlatform,
}
