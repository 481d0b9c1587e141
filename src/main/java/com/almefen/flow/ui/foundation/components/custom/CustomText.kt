/*
 * Draws text filled with a linear color gradient. It builds a brush from the color list and copies
 * it, with the size and weight overrides, onto the given text style before handing it to Material
 * 3 Text. The default colors come from the app theme's extended scheme.
 */
package com.almefen.flow.ui.foundation.components.custom

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

import com.almefen.flow.ui.foundation.theme.AppTheme

/**
 * Font size and weight default to the style's own values, so leaving them out changes only the
 * brush.
 */
@Composable
fun GradientText(
    text: String,
    modifier: Modifier = Modifier,
    gradientColors: List<Color> = listOf(
        AppTheme.extendedColorScheme.primaryVariant,
        AppTheme.extendedColorScheme.secondaryVariant
    ),
    style: TextStyle = LocalTextStyle.current,
    fontSize: TextUnit = style.fontSize,
    fontWeight: FontWeight? = style.fontWeight,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true
) {
    // With no start or end offsets, the gradient runs diagonally across the area the text draws
    // in.
    val gradientBrush = Brush.linearGradient(colors = gradientColors)
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(
            brush = gradientBrush,
            fontSize = fontSize,
            fontWeight = fontWeight
        ),
        softWrap = softWrap,
        maxLines = maxLines
    )
}
