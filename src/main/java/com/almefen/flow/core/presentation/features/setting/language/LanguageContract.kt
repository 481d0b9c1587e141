/*
 * Declares what the language screen sends and receives: the events from loading through toggling
 * single languages and auto-detect to saving, and the one-time effect emitted after a save
 * succeeds.
 */
package com.almefen.flow.core.presentation.features.setting.language

import com.almefen.flow.core.domain.language.model.Language

sealed interface LanguageEvent {
    data object LoadLanguages : LanguageEvent
    data object ShowDialog : LanguageEvent
    data object HideDialog : LanguageEvent
    data class ToggleLanguageSelection(val language: Language) : LanguageEvent
    data class ToggleAutoDetect(val enabled: Boolean) : LanguageEvent
    data object SaveSelection : LanguageEvent
}

sealed interface LanguageEffect {
    /** The dictation languages were stored: their codes, in the order chosen. */
    data class LanguagesSaved(val codes: List<String>) : LanguageEffect
}
