package com.almefen.flow.core.presentation.localization

/**
 * Strings for the onboarding flow (test, mic selection, language, keyboard, accessibility, completion)
 */
data class OnboardingStrings(
    // Test Section Intro
    val testSectionTitle: String,
    val testIntroTitle: String,
    val testIntroMessage: String,

    // Test Input Field
    val testTextFieldPlaceholderKeyboard: String,
    val testTextFieldPlaceholderDefault: String,
    val testTextFieldHelperKeyboard: String,
    val testTextFieldHelperDefault: String,

    // Method Labels
    val testHotkeyBubble: String,
    val testHotkeyAndBubble: String,
    val testBubbleOnly: String,
    val testKeyboardExtension: String,

    // Status Messages
    val testRecording: String,
    val testStepTitle: String,
    val testStepSubtitle: String,
    val testTranscriptionFailed: String,
    val testSuccessWithQuickActions: String,
    val testSuccessNoQuickActions: String,
    val testQuotaExceeded: String,
    val testUnavailable: String,

    // Quick Actions Instructions
    val testQuickActionsInstructionBubble: String,
    val testQuickActionsInstructionKeyboard: String,
    val testQuickActionsSuccess: String,

    // Quick Actions Feedback
    val testQuickActionsTitle: String,
    val testQuickActionsSubtitle: String,
    val testQuickActionsPlaceholder: String,
    val testQuickActionsHelper: String,

    // Success Step
    val testReadyTitle: String,
    val testReadyMessage: String,

    // Mic Selection Section
    val micSelectionIntro: String,
    val micPermissionStepTitle: String,
    val micSelectionStepTitle: String,
    val micSelectedDefault: String,
    val micSelectedFormat: String,

    // Language Section
    val languageSectionTitle: String,
    val languageSourceTitle: String,
    val languageSourceSubtitle: String,
    val languageTargetTitle: String,
    val languageTargetSubtitle: String,
    val languageUseAutoDetect: String,
    val languageUseFormat: String,
    val languageChoose: String,
    val languageTranslateFormat: String,
    val languageChooseTarget: String,

    // Keyboard Extension Section
    val keyboardSectionTitle: String,
    val keyboardSettingsTitle: String,
    val keyboardSettingsIntro: String,
    val keyboardOpenSettings: String,
    val keyboardVerifyTitle: String,
    val keyboardVerifyIntro: String,
    val keyboardVerifyPlaceholder: String,
    val keyboardVerifyHelper: String,
    val keyboardCheckStatus: String,
    val keyboardNotDetected: String,
    val keyboardCompletedTitle: String,
    val keyboardCompletedMessage: String,
    val keyboardVerifyStepTitle: String,

    // Accessibility Section
    val accessibilityMacOsBlock: String,
    val accessibilityAndroidBlock: String,

    // Complete Section
    val completeSectionTitle: String,
    val completeStepTitle: String,
    val completeMessage: String
)
