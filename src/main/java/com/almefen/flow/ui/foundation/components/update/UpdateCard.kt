/*
 * Shows a card announcing an available update, with the given version name and an Update text that
 * calls onUpdateClick when tapped. It holds no state of its own; the caller supplies the version
 * string and decides what a tap does.
 */
package com.almefen.flow.ui.foundation.components.update

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.almefen.flow.ui.foundation.theme.AppTheme

@Composable
fun UpdateCard(
    versionName: String,
    onUpdateClick: () -> Unit
) {
    // Modifier order matters here: aspectRatio sizes the card at twice as wide as tall from the
    // incoming constraints, so a 320dp-wide slot gives a 160dp-tall card.
    Card(
        modifier = Modifier
            .aspectRatio(2f / 1)
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colorScheme.surface
        )
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Text(
                text = "Update available",
                style = MaterialTheme.typography.titleSmall.copy(
                    fontWeight = FontWeight.SemiBold
                ),
                color = AppTheme.colorScheme.onSurface
            )
            // SpaceBetween pushes the version label and the Update action to opposite ends of the
            // row, with both centred vertically.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label take whatever width the Update text leaves, so a long
                // version name wraps instead of pushing the action off the row, and the 8dp end
                // padding keeps a gap between them.
                Text(
                    text = "Version $versionName",
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                    ),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.4f)
                )
                // clickable comes before padding, so the 4dp padding is part of the tap area, and
                // each tap calls onUpdateClick once.
                Text(
                    text = "Update",
                    modifier = Modifier
                        .clickable { onUpdateClick() }
                        .padding(4.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    color = AppTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
