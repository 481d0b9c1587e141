/*
 * Renders the desktop style screen from a StyleState: a row of context pills, then a row of
 * equal-width style cards for the selected context. It keeps no state of its own. A pill tap
 * reports the context through onSelectContext, and a card tap reports its style through
 * onSelectStyle. Highlights follow state.selectedContext and state.selectedStyle once the new
 * state arrives. Each card shows an avatar, a localized title, a subtitle and an example text.
 */
package com.almefen.flow.ui.features.style

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.core.domain.personalization.entities.MessageStyle
import com.almefen.flow.core.presentation.features.style.StyleContext
import com.almefen.flow.core.presentation.features.style.StyleState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.style_title
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/** Desktop style content: a tab per writing context, then one card per style for that context. */
@Composable
fun DesktopStyleContent(
    state: StyleState,
    onSelectContext: (StyleContext) -> Unit,
    onSelectStyle: (MessageStyle) -> Unit,
) {
    // Only vertical scrolling is set up. The pill and card rows are plain Rows that do not scroll
    // sideways, so they must fit the available width.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 32.dp, vertical = 24.dp),
    ) {
        Text(
            text = stringResource(Res.string.style_title),
            color = AppTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Medium),
        )
        Spacer(Modifier.height(20.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One pill is drawn per StyleContext entry, in declaration order, and only the entry
            // equal to selectedContext is highlighted.
            StyleContext.entries.forEach { context ->
                val isSelected = context == state.selectedContext
                // Clip comes before background and clickable, so the fill and the ripple stay
                // inside the rounded shape. Padding after clickable makes the whole padded pill
                // tappable.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(if (isSelected) AppTheme.colorScheme.primary else AppTheme.colorScheme.surfaceVariant)
                        .clickable { onSelectContext(context) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    Text(
                        text = context.displayName(),
                        color = if (isSelected) AppTheme.colorScheme.onPrimary else AppTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
        }
        Spacer(Modifier.height(20.dp))
        // weight(1f) splits the row equally. With three options and a row width of W, each card
        // gets (W − 24dp) / 3, because there are two 12dp gaps.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            state.styleOptions.forEach { option ->
                val isSelected = option.style == state.selectedStyle
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(14.dp))
                        .border(
                            width = if (isSelected) 2.dp else 1.dp,
                            color = if (isSelected) AppTheme.colorScheme.primary else AppTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(14.dp),
                        )
                        .background(AppTheme.colorScheme.surface)
                        .clickable { onSelectStyle(option.style) }
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // The avatar colour is taken from both the style and the selection, so a
                        // card's avatar can change colour when it is selected.
                        Box(
                            modifier = Modifier.size(32.dp).background(getAvatarColor(option.style, isSelected), CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Every card shows the same white letter, so only the avatar's
                            // background tells the cards apart.
                            Text(
                                text = "J",
                                color = Color.White,
                                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                            )
                        }
                        Column {
                            Text(
                                text = option.localizedTitle(),
                                color = AppTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                            )
                            Text(
                                text = option.localizedSubtitle(),
                                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                    // The example text comes last, below the avatar and titles, at 75% opacity.
                    Text(
                        text = option.localizedExampleText(),
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.75f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
