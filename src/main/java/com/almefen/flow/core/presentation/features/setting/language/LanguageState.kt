/*
 * Holds language settings state, keeping committed selection and auto-detect values apart from
 * temporary ones, and derives the list offered for multi-selection.
 */
package com.almefen.flow.core.presentation.features.setting.language

import com.almefen.flow.core.domain.language.model.Language

data class LanguageState(
    val allLanguages: List<Language> = emptyList(),
    val selectedLanguages: List<Language> = emptyList(),
    val temporarySelection: List<Language> = emptyList(),
    val autoDetectEnabled: Boolean = false,
    val temporaryAutoDetect: Boolean = false,
    val showDialog: Boolean = false,
    val isLoading: Boolean = false
) {
    val multiSelectLanguages: List<Language>
        get() {
            val hasHindi = allLanguages.any { it.code == "hi" }
            val hasEnglish = allLanguages.any { it.code == "en" }
            // Appends Language.hinglish() only when both "hi" and "en" codes are present: [en, hi]
            // gives [en, hi, hinglish], while [en, fr] is returned as is.
            return if (hasHindi && hasEnglish) allLanguages + Language.hinglish() else allLanguages
        }
}
