/*
 * Renders HotkeysState as a dialog and turns every tap into a HotkeysEvent for onEvent, keeping no
 * state of its own. Two HotkeyRow calls, one for HOLD and one for TOGGLE, show the saved key names
 * as KeyCap chips. The row whose type equals state.recordingType shows the recorded names and a
 * prompt instead. A single state.error, mapped to text by the private TriggerHotkeysError.text
 * extension, appears under both rows. The footer buttons send ResetToDefault and SaveHotkeys.
 * Whether the dialog closes after a save depends on the state and code that decide whether it is
 * composed.
 */
package com.almefen.flow.ui.features.setting.hotkeys

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.almefen.flow.core.domain.settings.TriggerHotkeysError
import com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeyType
import com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysEvent
import com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.hotkeys_description
import com.almefen.flow.ui.foundation.resources.hotkeys_error_empty
import com.almefen.flow.ui.foundation.resources.hotkeys_error_no_modifier
import com.almefen.flow.ui.foundation.resources.hotkeys_error_same
import com.almefen.flow.ui.foundation.resources.hotkeys_error_unsupported
import com.almefen.flow.ui.foundation.resources.hotkeys_hold_desc
import com.almefen.flow.ui.foundation.resources.hotkeys_hold_title
import com.almefen.flow.ui.foundation.resources.hotkeys_press_keys
import com.almefen.flow.ui.foundation.resources.hotkeys_title
import com.almefen.flow.ui.foundation.resources.hotkeys_toggle_desc
import com.almefen.flow.ui.foundation.resources.hotkeys_toggle_title
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas from this file, used below as the content of the close, reset-all and
 * save buttons and as the reset icons of the rows.
 */
private val singletons = `ComposableSingletons$HotkeysDialogKt`

/**
 * Changes the two trigger shortcuts. The edit button of a row takes the next keys pressed
 * anywhere (until one is released); the dialog shows why keys were refused.
 */
@Composable
fun HotkeysDialog(
    state: HotkeysState,
    onEvent: (HotkeysEvent) -> Unit,
) {
    // A back press or an outside tap sends the same HideHotkeysDialog event as the close button in
    // the title row.
    Dialog(onDismissRequest = { onEvent(HotkeysEvent.HideHotkeysDialog) }) {
        Card(
            modifier = Modifier.width(480.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
        ) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(Res.string.hotkeys_title),
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                        color = AppTheme.colorScheme.onSurface,
                        modifier = Modifier.weight(1f),
                    )
                    TextButton(onClick = { onEvent(HotkeysEvent.HideHotkeysDialog) }, content = singletons.`lambda$914102765`)
                }
                Text(
                    text = stringResource(Res.string.hotkeys_description),
                    style = MaterialTheme.typography.bodySmall,
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                )
                // recordingType is one value, so at most one row shows the recording view at a
                // time; both rows get recordedKeyNames, but only the recording row displays them.
                HotkeyRow(
                    title = stringResource(Res.string.hotkeys_hold_title),
                    description = stringResource(Res.string.hotkeys_hold_desc),
                    keyNames = state.holdKeyNames,
                    recording = state.recordingType == HotkeyType.HOLD,
                    recordedKeyNames = state.recordedKeyNames,
                    onEdit = { onEvent(HotkeysEvent.StartRecording(HotkeyType.HOLD)) },
                    onReset = { onEvent(HotkeysEvent.ResetHotkey(HotkeyType.HOLD)) },
                    resetIcon = singletons.`lambda$_167575119`,
                )
                HotkeyRow(
                    title = stringResource(Res.string.hotkeys_toggle_title),
                    description = stringResource(Res.string.hotkeys_toggle_desc),
                    keyNames = state.toggleKeyNames,
                    recording = state.recordingType == HotkeyType.TOGGLE,
                    recordedKeyNames = state.recordedKeyNames,
                    onEdit = { onEvent(HotkeysEvent.StartRecording(HotkeyType.TOGGLE)) },
                    onReset = { onEvent(HotkeysEvent.ResetHotkey(HotkeyType.TOGGLE)) },
                    resetIcon = singletons.`lambda$_1962053044`,
                )
                // The error is not tied to either row; a null error shows nothing and takes no
                // space.
                state.error?.let { error ->
                    Text(
                        text = error.text(),
                        style = MaterialTheme.typography.bodySmall,
                        color = AppTheme.colorScheme.error,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                ) {
                    // ResetToDefault restores both shortcuts, unlike the per-row ResetHotkey
                    // events.
                    TextButton(onClick = { onEvent(HotkeysEvent.ResetToDefault) }, content = singletons.`lambda$1117355827`)
                    // Disabled while isSaving, so a second SaveHotkeys cannot be sent while one is
                    // in progress.
                    Button(
                        onClick = { onEvent(HotkeysEvent.SaveHotkeys) },
                        enabled = !state.isSaving,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.extendedColorScheme.primaryVariant),
                        content = singletons.`lambda$826609158`,
                    )
                }
            }
        }
    }
}

/**
 * One shortcut: title, description and the current key chips, with edit and reset icon buttons on
 * the right that only forward onEdit and onReset.
 */
@Composable
private fun HotkeyRow(
    title: String,
    description: String,
    keyNames: List<String>,
    recording: Boolean,
    recordedKeyNames: List<String>,
    onEdit: () -> Unit,
    onReset: () -> Unit,
    resetIcon: @Composable () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                color = AppTheme.colorScheme.onSurface,
            )
            Text(
                text = description,
                style = MaterialTheme.typography.bodySmall,
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            )
            // While recording, the recorded names replace the saved ones; if no keys have been
            // recorded yet, the list is empty and only the prompt shows.
            val shown = if (recording) recordedKeyNames else keyNames
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                shown.forEach { name -> KeyCap(name) }
                // The prompt follows the chips, so it moves right as keys are added.
                if (recording) {
                    Text(
                        text = stringResource(Res.string.hotkeys_press_keys),
                        style = MaterialTheme.typography.bodySmall,
                        color = AppTheme.extendedColorScheme.primaryVariant,
                    )
                }
            }
        }
        // The edit icon is the same lambda for every row; only the reset icon is passed in.
        IconButton(onClick = onEdit, content = `ComposableSingletons$HotkeysDialogKt`.`lambda$_1830981451`)
        IconButton(onClick = onReset, content = resetIcon)
    }
}

/**
 * A key name drawn as a chip: onSurface at 8% alpha behind it, 6dp corners, 8dp by 4dp padding
 * inside.
 */
@Composable
private fun KeyCap(name: String) {
    Text(
        text = name,
        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium),
        color = AppTheme.colorScheme.onSurface,
        modifier = Modifier
            .background(AppTheme.colorScheme.onSurface.copy(alpha = 0.08f), RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    )
}

/**
 * The when is used as an expression, so it must cover every TriggerHotkeysError case; a new case
 * fails to compile until it gets a string here.
 */
@Composable
private fun TriggerHotkeysError.text(): String = when (this) {
    TriggerHotkeysError.Empty -> stringResource(Res.string.hotkeys_error_empty)
    TriggerHotkeysError.UnsupportedKey -> stringResource(Res.string.hotkeys_error_unsupported)
    TriggerHotkeysError.NoModifier -> stringResource(Res.string.hotkeys_error_no_modifier)
    TriggerHotkeysError.SameAsOtherTrigger -> stringResource(Res.string.hotkeys_error_same)
}
