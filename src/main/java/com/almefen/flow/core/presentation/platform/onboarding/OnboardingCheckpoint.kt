package com.almefen.flow.core.presentation.platform.onboarding

/**
 * Where a restarted onboarding resumes: a section id, or one of the step-level checkpoints below.
 * [NONE] means there is nothing to resume.
 */
data class OnboardingCheckpoint(val value: String) {
    companion object {
        /**
         * Data class equality means a checkpoint read from disk with the same text equals these
         * constants.
         */
        val NONE = OnboardingCheckpoint("")
        val FIRST_TEST = OnboardingCheckpoint("first_test")
        val QUICK_ACTIONS_TEST = OnboardingCheckpoint("quick_actions_test")
        val KEYBOARD_SETTINGS_OPENED = OnboardingCheckpoint("keyboard_settings_opened")
        val KEYBOARD_VERIFICATION_ACTIVE = OnboardingCheckpoint("keyboard_verification_active")
        val KEYBOARD_SETUP_VERIFIED = OnboardingCheckpoint("keyboard_setup_verified")
    }
}
