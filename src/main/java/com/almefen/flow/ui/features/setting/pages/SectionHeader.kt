/*
 * Draws a section label in semibold labelLarge at 60% onSurface opacity, applying any modifier the
 * caller passes for spacing or alignment.
 */
package com.almefen.flow.ui.features.setting.pages

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.almefen.flow.ui.foundation.theme.AppTheme

/** The small title over a group of cards of a page. */
@Composable
fun SectionHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The 0.6 alpha matches the description text of the microphone dialog, so labels sit visually
    // below body text.
    Text(
        text = text,
        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        modifier = modifier,
    )
}
