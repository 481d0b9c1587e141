/*
 * An immutable snapshot of what the settings screen shows; every field has a default, so
 * SettingsState() is a valid starting state and changes can be made with copy.
 */
package com.almefen.flow.core.presentation.features.setting

import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.locale.AppDisplayLanguage
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityState

/**
 * Because bubbleEnabled defaults to false, that value alone cannot tell a disabled bubble from one
 * whose setting is not yet known; bubblePreferenceKnown, also false by default, is kept as a
 * separate flag beside it.
 */
data class SettingsState(
    val smartFormat: Boolean = false,
    val saving: Boolean = false,
    val interactionSounds: Boolean = false,
    val fastDictation: Boolean = false,
    val privacyMode: Boolean = false,
    val bubbleEnabled: Boolean = false,
    val bubblePreferenceKnown: Boolean = false,
    val bubbleUpdateInFlight: Boolean = false,
    val bubbleVisibility: BubbleVisibilityState = BubbleVisibilityState(),
    val loadingFastDictation: Boolean = false,
    val loading: Boolean = false,
    val appVersion: String = "",
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val appDisplayLanguage: AppDisplayLanguage = AppDisplayLanguage.SYSTEM,
    val showLanguageRestartNotice: Boolean = false,
    val showFixKeyboardEntry: Boolean = false,
)
