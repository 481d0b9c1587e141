package com.almefen.flow.core.domain.config.entity

import com.almefen.flow.core.domain.language.model.Language

/**
 * The user's settings kept on the backend user row, with the language codes resolved to
 * [Language]s. Codes with no known language are left out of [languages].
 */
data class UserConfig(
    val languages: List<Language> = emptyList(),
    val autoDetect: Boolean = false,
    val translationTargetLanguage: Language? = null,
    val interactionSounds: Boolean = true,
    val privacyMode: Boolean = false,
)
