/*
 * Holds the app's extra theme colors beyond the Material scheme, one Color per role, each
 * defaulting to Color.Unspecified when not set.
 */
package com.almefen.flow.ui.foundation.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Immutable lets Compose treat an equal instance as unchanged and skip recomposing its readers.
 */
@Immutable
data class ExtendedColorScheme(
    val primaryVariant: Color = Color.Unspecified,
    val secondaryVariant: Color = Color.Unspecified,
    val contrastButtonContainer: Color = Color.Unspecified,
    val chatBubbleBg: Color = Color.Unspecified,
    val chatBubbleText: Color = Color.Unspecified,
    val success: Color = Color.Unspecified,
    val successVariant: Color = Color.Unspecified,
    val error: Color = Color.Unspecified,
    val errorVariant: Color = Color.Unspecified,
    val disabledIndicator: Color = Color.Unspecified,
)
