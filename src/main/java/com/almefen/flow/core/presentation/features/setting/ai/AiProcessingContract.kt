/*
 * The state, events and effects of the AI processing settings, which AiProcessingViewModel
 * reduces.
 */
package com.almefen.flow.core.presentation.features.setting.ai

import com.almefen.flow.core.domain.language.model.Language

/** The AI processing cards of the settings (and the enhancement card of the main window). */
data class AiProcessingState(
    val aiEnhancement: Boolean = false,
    val smartFormat: Boolean = false,
    val liveTranscription: Boolean = false,
    val enableTranslation: Boolean = false,
    val translationTargetLanguage: Language? = null,
    val showLanguagePickerDialog: Boolean = false,
    val loading: Boolean = false,
)

/**
 * Toggles carry no value. The view model flips what is stored or, for live transcription and
 * translation, checks provider support before turning on.
 */
sealed interface AiProcessingEvent {
    data object LoadSettings : AiProcessingEvent
    data object ToggleAiEnhancement : AiProcessingEvent
    data object ToggleSmartFormat : AiProcessingEvent
    data object ToggleLiveTranscription : AiProcessingEvent
    data object ToggleTranslation : AiProcessingEvent
    data object ShowLanguageDialog : AiProcessingEvent
    data object HideLanguageDialog : AiProcessingEvent
    data class ChangeTranslationTargetLanguage(val language: Language) : AiProcessingEvent
}

sealed interface AiProcessingEffect {
    /**
     * Carries the full sentence to show, built by the view model.
     */
    data class ShowToast(val message: String) : AiProcessingEffect
}
