/*
 * Renders the System settings page: a fixed header above a scrolling list of startup and audio
 * toggles, plus a keyboard repair entry that appears only when the view model's state asks for it.
 * Each toggle reads its value from local remembered state and writes the new value back through
 * its callback, which recomposes that card. Only the keyboard path reaches the view model. The
 * action card opens a sheet, and the sheet's settings button sends an event to the view model
 * before closing the sheet.
 */
package com.almefen.flow.ui.features.setting.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.setting.SettingsEvent
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.ui.features.setting.components.FixKeyboardSheet
import com.almefen.flow.ui.features.setting.components.SettingsActionCard
import com.almefen.flow.ui.features.setting.components.SettingsPageHeader
import com.almefen.flow.ui.features.setting.components.SettingsToggleCard
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.personalization_interaction_sounds
import com.almefen.flow.ui.foundation.resources.personalization_interaction_sounds_desc
import com.almefen.flow.ui.foundation.resources.setting_tab_system
import com.almefen.flow.ui.foundation.resources.system_fix_keyboard
import com.almefen.flow.ui.foundation.resources.system_fix_keyboard_action
import com.almefen.flow.ui.foundation.resources.system_fix_keyboard_desc
import com.almefen.flow.ui.foundation.resources.system_launch_at_login
import com.almefen.flow.ui.foundation.resources.system_launch_at_login_desc
import com.almefen.flow.ui.foundation.resources.system_mute_audio
import com.almefen.flow.ui.foundation.resources.system_mute_audio_desc
import com.almefen.flow.ui.foundation.resources.system_show_flow_bar
import com.almefen.flow.ui.foundation.resources.system_show_flow_bar_desc
import com.almefen.flow.ui.foundation.resources.system_show_in_dock
import com.almefen.flow.ui.foundation.resources.system_show_in_dock_desc
import org.jetbrains.compose.resources.stringResource

@Composable
fun SystemPage(
    settingsViewModel: SettingsViewModel,
    modifier: Modifier = Modifier,
) {
    // Each toggle starts from the default given here and is kept with remember. It survives
    // recomposition but starts over from these defaults whenever the page leaves and re-enters the
    // composition. Nothing in this page reads or writes these flags anywhere else.
    var launchAtLogin by remember { mutableStateOf(false) }
    var showFlowBar by remember { mutableStateOf(true) }
    var showInDock by remember { mutableStateOf(true) }
    var interactionSounds by remember { mutableStateOf(true) }
    var muteAudioWhenDictating by remember { mutableStateOf(false) }
    // Controls whether the keyboard sheet is drawn; the action card sets it and both sheet
    // callbacks clear it.
    var showFixKeyboardSheet by remember { mutableStateOf(false) }
    // Collected with lifecycle awareness, so updates stop while the host lifecycle is below
    // started and resume after it. A change in state recomposes the list below.
    val settingsState by settingsViewModel.state.collectAsStateWithLifecycle()

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsPageHeader(
            title = stringResource(Res.string.setting_tab_system),
        )
        // The header sits outside the lazy list so it stays in place while the cards scroll. The
        // bottom padding keeps the last card clear of the edge.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            contentPadding = PaddingValues(bottom = 24.dp)
        ) {
            item {
                SectionHeader(text = "Startup")
            }
            item {
                // Each card is controlled: checked comes from the state above, and onCheckedChange
                // only stores the new value. The switch moves because that state changed, for
                // example false to true when launch at login is tapped.
                SettingsToggleCard(
                    title = stringResource(Res.string.system_launch_at_login),
                    description = stringResource(Res.string.system_launch_at_login_desc),
                    checked = launchAtLogin,
                    onCheckedChange = { launchAtLogin = it }
                )
            }
            item {
                SettingsToggleCard(
                    title = stringResource(Res.string.system_show_flow_bar),
                    description = stringResource(Res.string.system_show_flow_bar_desc),
                    checked = showFlowBar,
                    onCheckedChange = { showFlowBar = it }
                )
            }
            item {
                SettingsToggleCard(
                    title = stringResource(Res.string.system_show_in_dock),
                    description = stringResource(Res.string.system_show_in_dock_desc),
                    checked = showInDock,
                    onCheckedChange = { showInDock = it }
                )
            }

            item {
                SectionHeader(text = "Audio")
            }
            item {
                SettingsToggleCard(
                    title = stringResource(Res.string.personalization_interaction_sounds),
                    description = stringResource(Res.string.personalization_interaction_sounds_desc),
                    checked = interactionSounds,
                    onCheckedChange = { interactionSounds = it }
                )
            }
            item {
                SettingsToggleCard(
                    title = stringResource(Res.string.system_mute_audio),
                    description = stringResource(Res.string.system_mute_audio_desc),
                    checked = muteAudioWhenDictating,
                    onCheckedChange = { muteAudioWhenDictating = it }
                )
            }

            // When showFixKeyboardEntry is false, both the section header and its card are left
            // out of the list entirely rather than shown disabled. Flipping the flag in state adds
            // or removes both items on the next recomposition.
            if (settingsState.showFixKeyboardEntry) {
                item {
                    SectionHeader(text = "Keyboard")
                }
                item {
                    SettingsActionCard(
                        title = stringResource(Res.string.system_fix_keyboard),
                        description = stringResource(Res.string.system_fix_keyboard_desc),
                        buttonText = stringResource(Res.string.system_fix_keyboard_action),
                        onButtonClick = { showFixKeyboardSheet = true }
                    )
                }
            }
        }
    }

    // Drawn after the Column, so it is not tied to the action card's list item. If the entry
    // disappears while the sheet is open, the sheet keeps showing until one of its callbacks
    // clears the flag.
    if (showFixKeyboardSheet) {
        FixKeyboardSheet(
            onOpenSettings = {
                settingsViewModel.onEvent(SettingsEvent.OpenKeyboardSettings)
                showFixKeyboardSheet = false
            },
            onDismiss = {
                showFixKeyboardSheet = false
            }
        )
    }
}
