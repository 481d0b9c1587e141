/*
 * Defines the app's colors: Material 3 light and dark schemes that override a subset of roles, two
 * extended schemes with extra app colors, and composition locals that carry the extended colors
 * and dimensions down the UI tree. Roles not named in lightColorScheme or darkColorScheme keep the
 * Material baseline values. Both locals fall back to ExtendedColorScheme() and Dimens() when no
 * provider sits above the reader. Because they are static locals, providing a new value recomposes
 * the whole provided subtree instead of only the readers.
 */
package com.almefen.flow.ui.foundation.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Colors are ARGB values, and the leading FF is full opacity, so every role set here is opaque.
 * Roles left out, such as secondary, keep the baseline light values.
 */
val lightScheme = lightColorScheme(
    primary = Color(0xFF4F46E5),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFE0E7FF),
    onPrimaryContainer = Color(0xFF1E1B4B),
    secondaryContainer = Color(0xFFEDE9FE),
    background = Color(0xFFF8F8FB),
    onBackground = Color(0xFF18181B),
    surface = Color.White,
    onSurface = Color(0xFF18181B),
    surfaceVariant = Color(0xFFF1F1F5),
    onSurfaceVariant = Color(0xFF52525B),
    surfaceContainerLow = Color(0xFFF4F4F7),
    outline = Color(0xFFD4D4D8),
    outlineVariant = Color(0xFFE4E4E7),
    error = Color(0xFFDC2626),
)

/**
 * Same roles as the light scheme, with dark values. Any role added to one scheme needs a matching
 * entry here, or the dark theme falls back to the baseline for that role.
 */
val darkScheme = darkColorScheme(
    primary = Color(0xFF818CF8),
    onPrimary = Color(0xFF1E1B4B),
    primaryContainer = Color(0xFF312E81),
    onPrimaryContainer = Color(0xFFE0E7FF),
    secondaryContainer = Color(0xFF2E1065),
    background = Color(0xFF111114),
    onBackground = Color(0xFFF4F4F5),
    surface = Color(0xFF1B1B1F),
    onSurface = Color(0xFFF4F4F5),
    surfaceVariant = Color(0xFF27272A),
    onSurfaceVariant = Color(0xFFA1A1AA),
    surfaceContainerLow = Color(0xFF1F1F23),
    outline = Color(0xFF3F3F46),
    outlineVariant = Color(0xFF2E2E33),
    error = Color(0xFFF87171),
)

/**
 * error repeats lightScheme.error (0xFFDC2626), and the dark pair repeats darkScheme.error
 * (0xFFF87171). Change both places together to keep them matching.
 */
val lightExtendedColorScheme = ExtendedColorScheme(
    primaryVariant = Color(0xFF7C3AED),
    secondaryVariant = Color(0xFF06B6D4),
    contrastButtonContainer = Color(0xFF18181B),
    chatBubbleBg = Color(0xFFEEF2FF),
    chatBubbleText = Color(0xFF1E1B4B),
    success = Color(0xFF16A34A),
    successVariant = Color(0xFFDCFCE7),
    error = Color(0xFFDC2626),
    errorVariant = Color(0xFFFEE2E2),
    disabledIndicator = Color(0xFFA1A1AA),
)

val darkExtendedColorScheme = ExtendedColorScheme(
    primaryVariant = Color(0xFFA78BFA),
    secondaryVariant = Color(0xFF22D3EE),
    contrastButtonContainer = Color(0xFFF4F4F5),
    chatBubbleBg = Color(0xFF312E81),
    chatBubbleText = Color(0xFFE0E7FF),
    success = Color(0xFF4ADE80),
    successVariant = Color(0xFF14532D),
    error = Color(0xFFF87171),
    errorVariant = Color(0xFF7F1D1D),
    disabledIndicator = Color(0xFF52525B),
)

/** The extra colors of the current theme; [AppTheme] provides them. */
val LocalExtendedColorScheme = staticCompositionLocalOf { ExtendedColorScheme() }

/** The spacing and sizes of the current theme; [AppTheme] provides them. */
val LocalDimens = staticCompositionLocalOf { Dimens() }
