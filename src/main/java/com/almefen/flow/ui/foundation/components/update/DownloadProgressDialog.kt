/*
 * Shows a modal card reporting update download progress. With a known total it draws a determinate
 * bar, the sizes and a percentage; without one it draws an indeterminate bar and the amount
 * downloaded so far. Sizes go through formatBytes, which uses 1000-based units and
 * roundToDecimals. The caller recomposes with new byte counts, and onCancel decides whether a
 * Cancel button appears.
 */
package com.almefen.flow.ui.foundation.components.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Dialog showing download progress.
 *
 * @param bytesDownloaded Number of bytes downloaded so far
 * @param totalBytes Total bytes to download (null if unknown)
 * @param onCancel Callback when cancel is clicked (null to hide cancel)
 */
@Composable
internal fun DownloadProgressDialog(
    bytesDownloaded: Long,
    totalBytes: Long?,
    onCancel: (() -> Unit)? = null,
) {
    // The empty dismiss handler means back presses and outside taps never close the dialog; it
    // stays until the caller stops composing it.
    Dialog(onDismissRequest = {}) {
        Card(
            modifier = Modifier.width(400.dp),
            colors = CardDefaults.cardColors(
                containerColor = AppTheme.colorScheme.surfaceContainerLow
            )
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text = "Downloading Update...",
                    style = AppTheme.typography.titleMedium
                )

                // A non-null total selects the determinate layout; null falls back to the
                // indeterminate branch.
                if (totalBytes != null) {
                    // For example, 45,000,000 of 62,000,000 bytes gives about 0.726.
                    val progress = bytesDownloaded.toFloat() / totalBytes.toFloat()
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth()
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "${formatBytes(bytesDownloaded)} / ${formatBytes(totalBytes)}",
                            style = AppTheme.typography.bodySmall
                        )
                        // The percentage is truncated, not rounded: 0.7258 × 100 = 72.58 becomes
                        // "72%".
                        Text(
                            text = "${(progress * 100).toInt()}%",
                            style = AppTheme.typography.bodySmall
                        )
                    }
                } else {
                    // Indeterminate progress when size unknown
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Only the running amount is shown here, e.g. "45.0 MB".
                    Text(
                        text = formatBytes(bytesDownloaded),
                        style = AppTheme.typography.bodySmall
                    )
                }

                // A null callback hides the button entirely instead of showing a disabled one.
                if (onCancel != null) {
                    TextButton(
                        onClick = onCancel,
                        modifier = Modifier.align(Alignment.End)
                    ) {
                        Text("Cancel")
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun DownloadProgressDialogPreview() {
    AppTheme(darkTheme = true) {
        // With no onCancel, the preview shows no button and renders "45.0 MB / 62.0 MB" and "72%".
        DownloadProgressDialog(
            bytesDownloaded = 45_000_000L,
            totalBytes = 62_000_000L
        )
    }
}

/**
 * Each unit step is 1000, not 1024.
 */
private const val KB = 1000.0
private const val MB = KB * 1000
private const val GB = MB * 1000

fun formatBytes(bytes: Long): String {
    // Units are tried from largest down, so the biggest one the value reaches wins; 1,536 bytes
    // fails GB and MB and yields "1.54 KB".
    return when {
        bytes >= GB -> "${bytes.toDouble().div(GB).roundToDecimals(2)} GB"
        bytes >= MB -> "${bytes.toDouble().div(MB).roundToDecimals(2)} MB"
        bytes >= KB -> "${bytes.toDouble().div(KB).roundToDecimals(2)} KB"
        else -> "$bytes B"
    }
}

/**
 * Double.toString keeps a trailing ".0" and drops other trailing zeros, giving 62.0 rather than
 * 62.00.
 */
private fun Double.roundToDecimals(decimals: Int): String {
    // Only 1 or 2 decimals are supported; any other count uses 1.0 and rounds to a whole number.
    val multiplier = when (decimals) {
        1 -> 10.0
        2 -> 100.0
        else -> 1.0
    }
    // Scales up, rounds, then scales back down: 1.536 → 153.6 → 154.0 → 1.54.
    return (kotlin.math.round(this * multiplier) / multiplier).toString()
}
