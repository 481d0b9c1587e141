/*
 * Draws one full-width rounded card for the home screen. A primary-tinted icon and the title sit
 * in a row, with the caller's content below it and then the caller's actions, spaced 8 dp apart.
 * Content and actions are composable slots, so callers choose their own styling and click
 * handling; the default empty actions slot adds nothing visible.
 */
package com.almefen.flow.ui.features.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** A card of the home screen: an icon and a title over a text, with optional actions below. */
@Composable
fun HomeInfoCard(
    icon: DrawableResource,
    title: String,
    contentText: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable () -> Unit = {},
) {
    // fillMaxWidth is added to whatever modifier the caller passes, so the card always spans the
    // width it is given.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = AppTheme.colorScheme.surfaceContainerLow,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a null description, screen readers skip the icon and rely on the title text
                // beside it.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppTheme.colorScheme.primary,
                )
                Text(
                    text = title,
                    style = AppTheme.typography.titleSmall,
                    color = AppTheme.colorScheme.onSurface,
                )
            }
            // Content and then actions come below the header row in this order, and the column's 8
            // dp spacing separates them.
            contentText()
            actions()
        }
    }
}
