/*
 * Builds the data and privacy settings page from the settings view model's state. The page has a
 * privacy-mode toggle and a danger card for deleting the history. The toggle sends
 * TogglePrivacyMode and shows whatever privacyMode the next state carries. The danger card
 * launches a coroutine that asks dialogHostState for a confirmation. DeleteHistory reaches the
 * view model only from that dialog's confirm action.
 */
package com.almefen.flow.ui.features.setting.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.setting.SettingsEvent
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.ui.features.setting.components.SettingsDangerCard
import com.almefen.flow.ui.features.setting.components.SettingsToggleCard
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.data_delete
import com.almefen.flow.ui.foundation.resources.data_delete_history
import com.almefen.flow.ui.foundation.resources.data_delete_history_confirm_message
import com.almefen.flow.ui.foundation.resources.data_delete_history_confirm_title
import com.almefen.flow.ui.foundation.resources.data_delete_history_desc
import com.almefen.flow.ui.foundation.resources.data_privacy_mode
import com.almefen.flow.ui.foundation.resources.data_privacy_mode_desc
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/** Privacy mode, and deleting the history after a confirmation. */
@Composable
fun DataAndPrivacyPage(
    settingsViewModel: SettingsViewModel,
    dialogHostState: DialogHostState,
) {
    // State is collected only while the lifecycle is at least STARTED. The toggle therefore
    // reflects the latest privacyMode whenever the page is visible.
    val uiState by settingsViewModel.state.collectAsStateWithLifecycle()
    // This scope belongs to the composition, so a confirmation coroutine still running is
    // cancelled when the page leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // These strings are resolved here because stringResource is composable, while the coroutine
    // that shows the dialog runs outside composition.
    val deleteHistoryTitle = stringResource(Res.string.data_delete_history_confirm_title)
    val deleteHistoryMessage = stringResource(Res.string.data_delete_history_confirm_message)
    val deleteText = stringResource(Res.string.data_delete)

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        contentPadding = PaddingValues(bottom = 24.dp),
    ) {
        item {
            // The new checked value is ignored: the event only flips the setting, and the switch
            // follows uiState.privacyMode once the view model updates it.
            SettingsToggleCard(
                title = stringResource(Res.string.data_privacy_mode),
                description = stringResource(Res.string.data_privacy_mode_desc),
                checked = uiState.privacyMode,
                onCheckedChange = { settingsViewModel.onEvent(SettingsEvent.TogglePrivacyMode) },
            )
        }
        item {
            // The delete is never sent from this card. Each tap launches the closure, and the
            // history is deleted only if the user confirms the dialog it shows.
            SettingsDangerCard(
                title = stringResource(Res.string.data_delete_history),
                description = stringResource(Res.string.data_delete_history_desc),
                buttonText = deleteText,
                onAction = {
                    coroutineScope.launch(
                        block = DataAndPrivacyPageDataAndPrivacyPageDeleteHistoryClosure(
                            dialogHostState,
                            deleteHistoryTitle,
                            deleteHistoryMessage,
                            deleteText,
                            settingsViewModel,
                        ),
                    )
                },
            )
        }
    }
}
