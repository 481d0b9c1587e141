/*
 * Draws a modal Dialog holding a fixed-width card with a literal title and a progress bar that has
 * no value; nothing inside the dialog closes it.
 */
package com.almefen.flow.ui.foundation.components.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.almefen.flow.ui.foundation.theme.AppTheme

/**
 * Shown while a downloaded update installs; it cannot be dismissed, the caller removes it.
 */
@Composable
fun InstallingDialog() {
    // Dismiss requests, such as a click outside the card, reach this empty handler and change
    // nothing.
    Dialog(onDismissRequest = {}) {
        // The card stays 400 dp wide whatever the window size, and surfaceContainerLow replaces
        // Card's default container colour.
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
                    text = "Installing Update...",
                    style = AppTheme.typography.titleMedium
                )
                // With no progress argument the bar is indeterminate; fillMaxWidth inside the 24
                // dp padding gives 400 − 2 × 24 = 352 dp.
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
