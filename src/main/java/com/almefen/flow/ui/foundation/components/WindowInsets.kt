package com.almefen.flow.ui.foundation.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Paddings for safe drawing area insets. Affected by status bar, navigation bar etc.
 *
 * It is a good practice to ensure all content on the screen is drawn within safe drawing area.
 */
@Composable
fun Modifier.bottomSafeAreaPadding() = windowInsetsPadding(
    WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)
)

/**
 * Pads only the top edge by the safe drawing inset, so content clears the status bar and cutouts
 * while the other edges may still draw edge to edge.
 */
@Composable
fun Modifier.topSafeAreaPadding() = windowInsetsPadding(
    WindowInsets.safeDrawing.only(WindowInsetsSides.Top)
)
