/*
 * Shows an update prompt built from an UpdateInfo value and reports the user's choice through two
 * callbacks. The dialog holds no visibility state, so the caller must stop composing it when
 * onDismiss or onUpdate fires. The isMandatory flag controls three things: whether a back press or
 * outside tap dismisses, whether the Later button exists, and the update button's label. The
 * release notes section appears only when notes are present.
 */
package com.almefen.flow.ui.features.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.almefen.flow.core.domain.update.UpdateInfo
import com.almefen.flow.ui.foundation.components.custom.ConstrastTextButton
import com.almefen.flow.ui.foundation.components.custom.GradientText
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Both callbacks are only notifications, and whatever the user picks, hiding the dialog remains
 * the caller's job.
 */
@Composable
fun UpdateDialog(
    updateInfo: UpdateInfo,
    onDismiss: () -> Unit,
    onUpdate: () -> Unit
) {
    // Mandatory updates cannot be dismissed from outside the dialog
    Dialog(onDismissRequest = {
        if (!updateInfo.isMandatory) {
            // The Later button also calls this same callback, so the caller sees a dismiss from
            // outside the dialog and a tap on Later as the same event.
            onDismiss()
        }
    }) {
        // The fixed 400dp width keeps the card the same size whatever the length of the release
        // notes.
        Card(
            modifier = Modifier.width(400.dp),
            colors = CardDefaults.cardColors(
                containerColor = AppTheme.colorScheme.surfaceContainerLow
            ),

            ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text = "Update Available",
                    style = AppTheme.typography.headlineSmall
                )

                Text(
                    text = "Version ${updateInfo.latestVersion} is available.",
                    style = AppTheme.typography.bodyMedium,
                )

                // With null notes, both the heading and the body are skipped, so no empty heading
                // is left behind.
                updateInfo.releaseNotes?.let { notes ->
                    Text(
                        text = "What's New:",
                        style = AppTheme.typography.titleSmall,
                    )

                    Text(
                        text = notes,
                        style = AppTheme.typography.bodySmall,
                    )
                }


                // Passing Alignment.End to spacedBy packs the buttons against the right edge with
                // an 8dp gap between them.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Without this button a mandatory update leaves onUpdate as the only way out.
                    if (!updateInfo.isMandatory)
                        TextButton(
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = AppTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                            ),
                            onClick = onDismiss
                        ) {
                            Text("Later")
                        }

                    ConstrastTextButton(
                        shape = RoundedCornerShape(8.dp),
                        onClick = onUpdate
                    ) {
                        // For example, isMandatory = true gives "Update Now" and false gives
                        // "Update".
                        GradientText(text = if (updateInfo.isMandatory) "Update Now" else "Update")
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun UpdateDialogPreview() {
    AppTheme(true) {
        // A non-mandatory sample with notes, so the preview shows both buttons and the What's New
        // section.
        UpdateDialog(
            updateInfo = UpdateInfo(
                isAvailable = true,
                latestVersion = "2.1.0",
                releaseNotes = "- New Feature A\n- Improved Performance",
                isMandatory = false
            ),
            onDismiss = {},
            onUpdate = {}
        )
    }
}
