/*
 * Wraps content in the app theme. It picks the light or dark Material and extended colors from one
 * flag and measures the available space into a WindowSizeClass. It then provides dimens, extended
 * colors, the flag and the size class as composition locals around MaterialTheme.
 */
package com.almefen.flow.ui.foundation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.DpSize

/**
 * Defaults to false, so content composed outside AppTheme reads the light theme.
 */
val LocalDarkTheme = compositionLocalOf { false }

/**
 * Reading this outside AppTheme throws rather than falling back to a default size.
 */
val LocalWindowSizeClass = staticCompositionLocalOf<WindowSizeClass> {
    error("No WindowSizeClass provided")
}

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dimens: Dimens = Dimens(),
    content: @Composable () -> Unit,
) {
    val colorScheme = if (darkTheme) darkScheme else lightScheme
    val extendedColorScheme = if (darkTheme) darkExtendedColorScheme else lightExtendedColorScheme

    BoxWithConstraints {
        // The size class comes from this box's constraints, so it follows the space given to
        // AppTheme.
        val windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(maxWidth, maxHeight))

        CompositionLocalProvider(
            LocalDimens provides dimens,
            LocalExtendedColorScheme provides extendedColorScheme,
            LocalDarkTheme provides darkTheme,
            LocalWindowSizeClass provides windowSizeClass
        ) {
            MaterialTheme(
                colorScheme = colorScheme,
                typography = appTypography,
                content = content,
            )
        }
    }
}
