/*
 * Shows a modal dialog reporting that an update download failed, with a Retry button and, only for
 * non-mandatory updates, a Cancel button. The caller owns visibility: the dialog only invokes
 * onRetry or onDismiss and stays on screen while it is composed, so the caller must stop composing
 * it after either callback. A preview renders the optional variant in dark theme.
 */
package com.almefen.flow.ui.foundation.components.update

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
import com.almefen.flow.ui.foundation.components.custom.ConstrastTextButton
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * With isMandatory true, outside taps and back presses do nothing and Cancel is hidden, so onRetry
 * is the only way the caller learns the user acted.
 */
@Composable
fun DownloadFailedDialog(
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    isMandatory: Boolean,
) {
    // A mandatory update cannot be dismissed from outside the dialog.
    Dialog(onDismissRequest = { if (!isMandatory) onDismiss() }) {
        Card(
            modifier = Modifier.width(400.dp),
            colors = CardDefaults.cardColors(
                containerColor = AppTheme.colorScheme.surfaceContainerLow,
            ),
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = "Download Failed",
                    style = AppTheme.typography.titleMedium,
                    color = AppTheme.colorScheme.error,
                )

                Text(
                    text = "An error occurred while downloading the update. Please check your internet connection and try again.",
                    style = AppTheme.typography.bodyMedium,
                )

                // Alignment.End in spacedBy packs the buttons against the right edge with 8dp
                // gaps, so Retry stays right-aligned whether or not Cancel is shown.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                    verticalAlignment = Alignment.Top,
                ) {
                    // This check must stay in step with the onDismissRequest guard above, or a
                    // mandatory update would gain an exit.
                    if (!isMandatory) {
                        TextButton(
                            onClick = onDismiss,
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = AppTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                            ),
                            shape = RoundedCornerShape(8.dp),
                        ) {
                            Text("Cancel")
                        }
                    }
                    // Retry is shown in both modes and does not close the dialog itself.
                    ConstrastTextButton(
                        onClick = onRetry,
                        shape = RoundedCornerShape(8.dp),
                    ) {
                        Text("Retry")
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun DownloadFailedDialogPreview() {
    // Passing false shows the Cancel and Retry buttons together.
    AppTheme(darkTheme = true) { DownloadFailedDialog({}, {}, false) }
}
