package com.almefen.flow.core.presentation.features.onboarding

import androidx.compose.runtime.Immutable
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.presentation.features.chat.MessageIcon

/**
 * One piece of content on an onboarding step; [id] is unique within the screen.
 */
@Immutable
sealed interface OnboardingBlock {
    /**
     * Every block type gives this id so that blocks stay distinct on one screen.
     */
    val id: String

    /** A chat line from the program ([BubbleSpeaker.APP]) or the user's answer. */
    data class Bubble(
        override val id: String,
        val speaker: BubbleSpeaker,
        val text: String,
        val icon: MessageIcon? = null,
        val tone: BubbleTone = BubbleTone.Default,
        val hotkeys: List<String> = emptyList(),
        val isRecording: Boolean = false,
    ) : OnboardingBlock

    /** An animation showing where a permission is switched on in the system's settings. */
    data class PermissionGuide(
        override val id: String,
        val type: AnimatedPermissionGuideType,
    ) : OnboardingBlock

    /**
     * This fills a step with a title and a message instead of chat bubbles. The icon may be
     * absent.
     */
    data class FullScreenMessage(
        override val id: String,
        val title: String,
        val message: String,
        val icon: MessageIcon? = null,
    ) : OnboardingBlock

    /** A text field to dictate or type into. */
    data class TextFieldPrompt(
        override val id: String,
        val placeholder: String,
        val helperText: String? = null,
        val inputEnabled: Boolean = true,
    ) : OnboardingBlock

    /**
     * Auto-detect is held in its own flag beside the language list. selectedLanguageCode is null
     * while no language is picked.
     */
    data class LanguagePicker(
        override val id: String,
        val languages: List<Language>,
        val selectedLanguageCode: String?,
        val isAutoDetectSelected: Boolean,
        val isLoading: Boolean,
    ) : OnboardingBlock

    /**
     * selectedMicrophoneId is null while no microphone is picked.
     */
    data class MicrophonePicker(
        override val id: String,
        val microphones: List<Microphone>,
        val selectedMicrophoneId: String?,
        val isLoading: Boolean,
    ) : OnboardingBlock

    /** How to switch to the keyboard extension from the system keyboard (iOS). */
    data class IosKeyboardSwitcherGuide(
        override val id: String,
    ) : OnboardingBlock
}

/**
 * Who says a bubble: the program or the user.
 */
enum class BubbleSpeaker {
    APP,
    USER,
}

/**
 * Styles a bubble. Success and Error mark an outcome, and Default is the plain look.
 */
enum class BubbleTone {
    Default,
    Success,
    Error,
}

/**
 * Picks which settings animation a PermissionGuide plays.
 */
enum class AnimatedPermissionGuideType {
    Accessibility,
    AccessibilityShortcutWarning,
    Overlay,
    Autostart,
    IosKeyboard,
}
