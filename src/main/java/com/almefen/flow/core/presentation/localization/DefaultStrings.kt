/*
 * Holds the English onboarding text as one OnboardingStrings value, created when the object is
 * first accessed and shared by every later read. The argument list is grouped by step: test
 * dictation and quick actions, a completion message, microphone choice, language and translation,
 * keyboard setup, accessibility, and a ready screen. Being internal, it is reachable only inside
 * this module.
 */
package com.almefen.flow.core.presentation.localization

/**
 * Provides default English onboarding strings.
 */
internal object DefaultStrings {

    /**
     * Arguments are passed by position and all are Strings, so the compiler cannot catch two
     * swapped lines; edit by matching each line to the OnboardingStrings parameter order. The
     * quota message spans two lines joined with +, but is one argument. In %1\$s the backslash
     * stops Kotlin from reading $s as a template, leaving a literal %1$s format placeholder, so
     * formatting "Use %1$s" with "English" gives "Use English". Some texts repeat, such as "Tap
     * here to open the keyboard", and each copy fills its own parameter.
     */
    val onboarding: OnboardingStrings = OnboardingStrings(
        "Test",
        "A quick test, then you're flying",
        "Everything important is already in place. Let's give Oravo one calm, guided try so your first real use feels effortless.",
        "Tap here to open the keyboard",
        "Tap here and start speaking",
        "Use this space to try Oravo in a safe place before you move into another app.",
        "Use this space to watch Oravo fill in your words before you move into another app.",
        "Hold the trigger below, speak clearly, and release when you're done.",
        "Use the bubble on screen or hold the trigger below while you speak.",
        "Tap the floating bubble to record, speak, and tap it again when you're done.",
        "Tap the field below, switch to Oravo Keyboard, and tap the microphone to start speaking.",
        "Listening... Say something!",
        "Say a quick sentence",
        "Use this space to watch your words land naturally.",
        "Transcription failed. Please try again.",
        "Beautiful. Your voice made it through exactly the way it should. Let's move on to the next test.",
        "Beautiful. Your voice made it through exactly the way it should. Continue when you're ready for the final step.",
        "You've already used your free transcription quota for this month, " +
            "so we can't run the test right now. Your setup is complete and you can continue.",
        "We couldn't finish processing that recording. Please try again.",
        "Now press and hold the bubble to open quick actions and tap any button.",
        "Now open your keyboard and tap any quick action button to see how you can switch features instantly.",
        "Nice, those quick actions let you switch features without opening the app. Continue when you're ready for the final step.",
        "Quick Actions",
        "Switch features instantly.",
        "Tap here to open the keyboard",
        "Try Oravo Keyboard quick actions before using it in other apps.",
        "You're ready to move at the speed of thought",
        "Your setup is complete, your voice is flowing, and Oravo is ready whenever you are. Let's put it to work.",
        "Almost there! Choose which microphone Oravo should listen to.",
        "Allow microphone access",
        "Choose a microphone",
        "the default microphone",
        "I'll use %1\$s",
        "Language",
        "Which language do you speak?",
        "Choose your primary language. You can also leave auto-detect on if you switch between languages often.",
        "Need it translated?",
        "If you'd like your words to be instantly translated into another language, pick one here.",
        "Use Auto-detect",
        "Use %1\$s",
        "Choose a language",
        "Translate to %1\$s",
        "Choose a target language",
        "Keyboard",
        "Add the Oravo keyboard",
        "To use Oravo inside other apps on iPhone, first add the Oravo keyboard and enable Full Access.",
        "Open Settings",
        "Verify keyboard setup",
        "Tap the text field to open Oravo Keyboard. I'll confirm setup once everything checks out.",
        "Tap here to open the Oravo keyboard",
        "Long-press the globe key, choose Oravo Keyboard, then tap Done.",
        "Check Status",
        "I still can't detect setup. Open Oravo Keyboard from the text field, then tap Done.",
        "Keyboard Connected",
        "Great — Oravo can now meet you where you type. Next, we'll finish voice setup so dictation works smoothly.",
        "Verify Keyboard",
        "Allow Accessibility access in System Settings so Oravo can insert text into other apps and respond to your shortcuts.",
        "Tap Allow when Android asks for confirmation. Oravo needs this permission to insert text into fields.",
        "Ready",
        "You're ready",
        "Perfect! Oravo is ready to turn your voice into text. You can start using it right away.",
    )
}
