/*
 * Shows a fixed list of shortcut templates as a labeled row of equal-width cards, and tapping a
 * card hands that template back through onPick. Each card shows the template's icon, its trigger
 * in quotes and the value it maps to. The grid keeps no state of its own, so the caller decides
 * what a pick does.
 */
package com.almefen.flow.ui.features.shortcuts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.shortcuts_template_grid_label
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/**
 * List order sets the left-to-right order of the cards. The grid renders only the first three
 * entries, so anything added after the third never appears.
 */
val shortcutTemplates: List<ShortcutTemplate> = listOf(
    ShortcutTemplate("\u2709", "my email", "you@example.com"),
    ShortcutTemplate("in", "my linkedin", "linkedin.com/in/you"),
    ShortcutTemplate("\uD83D\uDCC5", "my calendar", "cal.com/you"),
)

@Composable
fun ShortcutTemplatesGrid(
    onPick: (ShortcutTemplate) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(Res.string.shortcuts_template_grid_label),
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
            color = AppTheme.colorScheme.onBackground.copy(alpha = 0.7f),
        )
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // take(3) caps the row at three cells, and each cell gets weight 1f, so the cells
            // split the width evenly after the gaps. For example, a 320 dp row with two 10 dp gaps
            // gives each cell (320 − 20) / 3 = 100 dp.
            shortcutTemplates.take(3).forEach { t ->
                TemplateCell(
                    template = t,
                    modifier = Modifier.weight(1f),
                    onClick = { onPick(t) },
                )
            }
        }
    }
}

/**
 * Renders one template as a rounded, bordered card, and tapping anywhere on it calls onClick.
 */
@Composable
private fun TemplateCell(
    template: ShortcutTemplate,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clip comes before background so the fill and the click ripple
    // follow the rounded corners, and clickable comes before padding so the padded area is
    // tappable too.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colorScheme.surface)
            .border(1.dp, AppTheme.colorScheme.onSurface.copy(alpha = 0.12f), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
    ) {
        Text(
            text = template.icon,
            color = AppTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(8.dp))
        // maxLines = 1 keeps a long trigger from growing the card taller than its neighbours;
        // extra text is cut off.
        Text(
            text = "\"${template.trigger}\"",
            color = AppTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold),
            maxLines = 1,
        )
        Text(
            text = "→ ${template.value}",
            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
        )
    }
}
