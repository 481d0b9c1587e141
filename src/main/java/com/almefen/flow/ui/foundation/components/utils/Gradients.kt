/*
 * Picks the brush for a selection state: a linear gradient over the given colors when selected,
 * otherwise a flat fill of the disabled color, with each brush remembered across recompositions.
 */
package com.almefen.flow.ui.foundation.components.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.almefen.flow.ui.foundation.theme.AppTheme

@Composable
fun selectionGradientBrush(
    isSelected: Boolean,
    gradientColors: List<Color> = listOf(
        AppTheme.extendedColorScheme.primaryVariant,
        AppTheme.extendedColorScheme.secondaryVariant,
    ),
    disabledColor: Color = AppTheme.colorScheme.onSurface.copy(alpha = 0.5f),
): Brush {
    // This brush is rebuilt only when the color list changes by equality, so a new list holding
    // the same colors reuses it.
    val active = remember(gradientColors) { Brush.linearGradient(gradientColors) }
    // A two-stop gradient of the same color renders as a flat disabled fill.
    val disabled = remember(disabledColor) { Brush.linearGradient(listOf(disabledColor, disabledColor)) }
    // This keeps the returned instance stable until the selection or either brush changes.
    return remember(isSelected, active, disabled) { if (isSelected) active else disabled }
}
