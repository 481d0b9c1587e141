/*
 * Holds the dialog's reusable composable pieces as lambdas stored in object properties, so each
 * lambda is created once and handed to other composables as slot content. Two draw a small rounded
 * handle bar and the rest render single Text labels inside a RowScope, which fits Row-based slots
 * such as button content. Theme colours and strings are read each time a lambda is composed, not
 * when it is stored.
 */
package com.almefen.flow.ui.features.setting.language

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.language_save
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/**
 * Composable lambdas shared by the language selection dialog.
 */
object ComposableSingletons {

    /**
     * Draws a 40 by 4 dp bar with 2 dp rounded corners, filled with onSurface at 20% alpha, with
     * 12 dp of space above and 4 dp below.
     */
    internal val divider: @Composable () -> Unit =
        {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 4.dp)
                    .width(40.dp)
                    .height(4.dp)
                    .background(
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.20f),
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        }

    // Label of the gradient save button
    internal val gradientSave: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(Res.string.language_save),
                color = Color.White
            )
        }

    /**
     * Shows the "✕" glyph in titleMedium, using onSurface at 60% alpha so it reads softer than
     * body text.
     */
    internal val close: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "✕",
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.titleMedium
            )
        }

    /**
     * Uses the same string as gradientSave but sets no colour, so the text takes the content
     * colour of whatever slot hosts it.
     */
    internal val save: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(Res.string.language_save),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
            )
        }

    /**
     * Draws the same bar as divider, but as a separate lambda, so a change to one does not reach
     * the other.
     */
    internal val secondDivider: @Composable () -> Unit =
        {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 4.dp)
                    .width(40.dp)
                    .height(4.dp)
                    .background(
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.20f),
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        }

    /**
     * Matches close in text and style; edits must be made to both for them to stay alike.
     */
    internal val secondClose: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "✕",
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.titleMedium
            )
        }

}
