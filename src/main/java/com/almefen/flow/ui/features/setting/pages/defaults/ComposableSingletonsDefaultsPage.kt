/*
 * Provides one composable lambda, stored once in an object, that draws the speech recognition
 * settings section header as a lazy list item. On each composition it looks up the section's title
 * and description strings and passes them to SettingsSectionHeader.
 */
package com.almefen.flow.ui.features.setting.pages.defaults

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.almefen.flow.ui.features.setting.components.SettingsSectionHeader
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.setting_speech_recognition_section_description
import com.almefen.flow.ui.foundation.resources.setting_speech_recognition_section_title

import org.jetbrains.compose.resources.stringResource

/**
 * The lambda is a val of an object, so every caller gets the same instance. Its LazyItemScope
 * receiver means it is used as item content in a lazy list.
 */
internal object ComposableSingletonsDefaultsPage {
    /** Header of the speech recognition section. */
    val speechRecognitionSectionHeader: @Composable LazyItemScope.() -> Unit = {
        SettingsSectionHeader(
            title = stringResource(Res.string.setting_speech_recognition_section_title),
            description = stringResource(Res.string.setting_speech_recognition_section_description),
        )
    }

}
