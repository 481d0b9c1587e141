/*
 * Renders the dialog currently published by a DialogHostState as a Material 3 AlertDialog, and
 * renders nothing while that value is null. Each button and the outside-tap dismissal call the
 * callbacks stored in the dialog data. Those callbacks clear the state and resume the waiting
 * caller, which removes the dialog on the next recomposition.
 */
package com.almefen.flow.ui.foundation.components.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.almefen.flow.ui.foundation.theme.AppTheme

@Composable
fun DialogHost(
    dialogHostState: DialogHostState,
    modifier: Modifier = Modifier
) {
    // Recomposes on every emission, so a showDialog or dismiss call shows, swaps or hides the
    // dialog with no other wiring.
    val currentDialog by dialogHostState.currentDialog.collectAsState()

    currentDialog?.let { dialog ->
        AlertDialog(
            onDismissRequest = dialog.onDismiss,
            confirmButton = {
                TextButton(
                    onClick = dialog.onConfirm,
                ) {
                    Text(dialog.confirmButtonText)
                }
            },
            modifier = modifier,
            dismissButton = dialog.dismissButtonText?.let { text ->
                {
                    TextButton(
                        onClick = dialog.onDismiss,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = AppTheme.colorScheme.onSurfaceVariant
                        )
                    ) {
                        Text(text)
                    }
                }
            },
            title = {
                Text(
                    text = dialog.title,
                    style = AppTheme.typography.headlineSmall,
                )
            },
            text = {
                Text(
                    text = dialog.message,
                    style = AppTheme.typography.bodyMedium,
                )
            }
        )
    }
}
