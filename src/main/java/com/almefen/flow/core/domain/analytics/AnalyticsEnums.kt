package com.almefen.flow.core.domain.analytics

/** How a recording was started. */
enum class TriggerMethod {
    MANUAL,
    HOLD_HOTKEY,
    BUBBLE_TAP,
    UNKNOWN,
}

/** Which text of a dictation was delivered. */
enum class TextType {
    TRANSCRIPT,
    TRANSLATION,
    ENHANCED,
}

/** Why a recording was refused before it started. */
enum class RecordingBlockedReason {
    MISSING_PERMISSIONS,
    QUOTA_EXCEEDED,
}

/** Why a finished recording gave no text. */
enum class TranscriptionUnavailableReason {
    EMPTY,
    TIMEOUT,
}

/** The subscription action a button started. */
enum class SubscriptionActionType {
    CHECKOUT,
    CHANGE_PLAN,
    DOWNGRADE_TO_CANCEL,
}

/** How the onboarding's dictation test is taken. */
enum class OnboardingTestMode {
    HOTKEY_ONLY,
    BUBBLE_ONLY,
    HOTKEY_AND_BUBBLE,
    KEYBOARD_EXTENSION,
}

/**
 * This is the outcome of the onboarding's dictation test. Quota and unavailability are counted
 * apart from FAILED.
 */
enum class OnboardingTestResult {
    SUCCEEDED,
    FAILED,
    QUOTA_EXCEEDED,
    UNAVAILABLE,
}
