/*
 * The closed set of actions the settings screen can send; because the class is sealed, a when over
 * these events can be exhaustive without an else branch.
 */
package com.almefen.flow.core.presentation.features.setting

import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.locale.AppDisplayLanguage

sealed class SettingsEvent {
    data object LoadSettings : SettingsEvent()
    data object ToggleInteractionSounds : SettingsEvent()
    data object TogglePrivacyMode : SettingsEvent()
    /**
     * This event carries the wanted value, unlike the Toggle events, which carry no payload.
     */
    data class SetBubbleEnabled(val enabled: Boolean) : SettingsEvent()
    data object RetryBubbleAttachment : SettingsEvent()
    data object DeleteHistory : SettingsEvent()
    data class ChangeThemeMode(val mode: ThemeMode) : SettingsEvent()
    data class ChangeAppDisplayLanguage(val language: AppDisplayLanguage) : SettingsEvent()
    data object RestartApp : SettingsEvent()
    data object OpenKeyboardSettings : SettingsEvent()
}
