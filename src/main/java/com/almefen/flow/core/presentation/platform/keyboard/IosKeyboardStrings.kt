/*
 * Holds every piece of text an iOS keyboard screen shows as one immutable value: titles, messages,
 * button actions and feature labels, one String field each. The companion object provides a ready
 * English set with all fields filled in. Being a data class, two sets are equal when all their
 * strings match, and copy() can derive a variant that changes only some fields.
 */
package com.almefen.flow.core.presentation.platform.keyboard

/**
 * All 26 parameters are required Strings with no defaults, so any other language set must supply
 * every one of them, or derive from ENGLISH with copy().
 */
data class IosKeyboardStrings(
    val retry: String,
    val signInTitle: String,
    val signInMessage: String,
    val openOravoAction: String,
    val startOravoTitle: String,
    val startOravoMessage: String,
    val startOravoAction: String,
    val resumeOnboardingTestTitle: String,
    val resumeOnboardingTestMessage: String,
    val completeKeyboardSetupTitle: String,
    val completeKeyboardSetupMessage: String,
    val verifyKeyboardSetupTitle: String,
    val verifyKeyboardSetupMessage: String,
    val doneAction: String,
    val setUpOravoKeyboardTitle: String,
    val setUpOravoContinueMessage: String,
    val setUpOravoStartMessage: String,
    val liveCaptionsLabel: String,
    val translateLabel: String,
    val aiEnhancementLabel: String,
    val errorRecoveryTitle: String,
    val errorRecoveryMessage: String,
    val micPermissionTitle: String,
    val micPermissionMessage: String,
    val fullAccessRequiredTitle: String,
    val fullAccessRequiredMessage: String,
) {
    companion object {
        val ENGLISH = IosKeyboardStrings(
            retry = "Retry",
            signInTitle = "Sign in with Oravo",
            signInMessage = "You need to sign in before you can use the keyboard.",
            openOravoAction = "Open Oravo",
            startOravoTitle = "Start Oravo",
            startOravoMessage = "Start Oravo to enable keyboard dictation.",
            startOravoAction = "Start Oravo",
            resumeOnboardingTestTitle = "Continue the test in Oravo",
            resumeOnboardingTestMessage = "Open Oravo to make the keyboard ready for this test.",
            completeKeyboardSetupTitle = "Complete keyboard setup",
            completeKeyboardSetupMessage = "Open the app to finish setup.",
            verifyKeyboardSetupTitle = "Verify keyboard setup",
            verifyKeyboardSetupMessage = "Tap Done to confirm.",
            doneAction = "Done",
            setUpOravoKeyboardTitle = "Set up Oravo keyboard",
            setUpOravoContinueMessage = "Open the app to continue setup.",
            setUpOravoStartMessage = "Open the app to start setup.",
            liveCaptionsLabel = "Live Captions",
            translateLabel = "Translate",
            aiEnhancementLabel = "AI Enhancement",
            errorRecoveryTitle = "Something went wrong",
            errorRecoveryMessage = "Please try again.",
            micPermissionTitle = "Microphone access needed",
            micPermissionMessage = "Allow microphone access to dictate with Oravo.",
            fullAccessRequiredTitle = "Full Access required",
            fullAccessRequiredMessage = "Open Oravo to finish setup. Already set up? Go to Settings \u203a System \u203a Fix keyboard.",
        )
    }

}
