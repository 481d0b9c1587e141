/*
 * Supplies three themed button pieces. GradientButton draws its own gradient background, clip and
 * click handling on a Box, and passes its content a semi-bold labelLarge style; that style can be
 * forwarded to ActionButtonContent, together with a colour, to render a centred label.
 * ConstrastTextButton wraps Material's TextButton and only swaps its container colour. Colours and
 * styles are read from AppTheme during composition, so they follow the current theme.
 */
package com.almefen.flow.ui.foundation.components.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.almefen.flow.ui.foundation.theme.AppTheme

/**
 * A button filled with the brand gradient. The content receives the text style labels on it
 * should use.
 */
@Composable
fun GradientButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(12.dp),
    enabled: Boolean = true,
    content: @Composable (TextStyle) -> Unit,
) {
    // The gradient is rebuilt from the theme on every composition, and linearGradient with no
    // offsets runs from the top-left corner to the bottom-right. When the button is disabled, only
    // this background drops to half opacity; nothing here dims the content.
    val gradient = Brush.linearGradient(
        listOf(AppTheme.extendedColorScheme.primaryVariant, AppTheme.extendedColorScheme.secondaryVariant)
    )
    // Clipped before clickable so the ripple keeps to the shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(gradient, shape, alpha = if (enabled) 1f else 0.5f)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The content receives this style and may ignore it; passing it to ActionButtonContent's
        // textStyle gives the semi-bold label.
        content(AppTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold))
    }
}

/** The centred label of an action button. */
@Composable
fun ActionButtonContent(
    text: String,
    textStyle: TextStyle,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    // TextAlign.Center only moves text within the Text's own width, so the centring shows only
    // when the modifier makes the Text wider than the string, for example with fillMaxWidth.
    Text(
        text = text,
        style = textStyle,
        color = contentColor,
        textAlign = TextAlign.Center,
        modifier = modifier,
    )
}

/** A text button on the theme's contrast container colour, for the main action of a dialog. */
@Composable
fun ConstrastTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(12.dp),
    content: @Composable RowScope.() -> Unit,
) {
    // No enabled argument is passed, so TextButton's default keeps the button enabled; the content
    // and disabled colours keep the textButtonColors defaults.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(
            containerColor = AppTheme.extendedColorScheme.contrastButtonContainer,
        ),
        content = content,
    )
}
