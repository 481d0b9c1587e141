/*
 * Shows a modal card with a title, an explanation and two buttons, and holds no state of its own.
 * Cancel and the dialog's own dismiss both call onDismiss, while the settings button calls only
 * onOpenSettings. Tapping it therefore leaves the dialog on screen until the caller stops
 * composing FixKeyboardSheet.
 */
package com.almefen.flow.ui.features.setting.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.microphone_cancel
import com.almefen.flow.ui.foundation.resources.system_fix_keyboard
import com.almefen.flow.ui.foundation.resources.system_fix_keyboard_action
import com.almefen.flow.ui.foundation.resources.system_fix_keyboard_desc
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/** Sends the user to the system's keyboard settings to set the Flow keyboard up again. */
@Composable
fun FixKeyboardSheet(
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A back press or a tap outside the card also goes to onDismiss, so it behaves the same as
    // Cancel.
    Dialog(onDismissRequest = onDismiss) {
        // The width is fixed at 400dp rather than filling the window.
        Card(
            modifier = Modifier.width(400.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
        ) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = stringResource(Res.string.system_fix_keyboard),
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = AppTheme.colorScheme.onSurface,
                )
                Text(
                    text = stringResource(Res.string.system_fix_keyboard_desc),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppTheme.colorScheme.onSurface,
                )
                // spacedBy with Alignment.End packs both buttons against the right edge with 8dp
                // between them.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
                    // The label reuses the microphone_cancel string, so editing that resource
                    // changes this button too.
                    TextButton(onClick = onDismiss) { Text(stringResource(Res.string.microphone_cancel)) }
                    // This does not call onDismiss; the caller decides whether the dialog closes
                    // after opening settings.
                    TextButton(onClick = onOpenSettings) { Text(stringResource(Res.string.system_fix_keyboard_action)) }
                }
            }
        }
    }
}
