/*
 * Holds one user's settings as an immutable value keyed by userId; every other field has a
 * default, so a config can be built from the id alone and changed with copy().
 */
package com.almefen.flow.core.domain.config.entity

import com.almefen.flow.core.domain.locale.AppDisplayLanguage

data class LocalConfig(
    val userId: String,
    val selectedMic: String? = null,
    val themeMode: ThemeMode? = null,
    val toggleHotkeys: String? = null,
    val holdHotkeys: String? = null,
    val skippedVersion: String? = null,
    val enableTranslation: Boolean = false,
    val aiEnhancement: Boolean = false,
    val smartFormat: Boolean = false,
    val keyterms: List<String> = emptyList(),
    val shortcuts: List<Shortcut> = emptyList(),
    val bubbleEnabled: Boolean = true,
    val onboarded: Boolean = false,
    val liveTranscription: Boolean = false,
    val hasSeenInitialSubscriptionScreen: Boolean = false,
    val seenReleaseNotes: List<String> = emptyList(),
    val appDisplayLanguage: AppDisplayLanguage? = null,
) {
    /**
     * Either flag alone is enough: smartFormat=true with aiEnhancement=false still returns true.
     */
    fun isAIProcessingEnabled(): Boolean = aiEnhancement || smartFormat
}
