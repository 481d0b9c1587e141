package com.almefen.flow.ui.foundation.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

/**
 * Object that contains the main theme components for the app. It provides access to the current
 * color scheme, typography, shapes, dimensions, and extended color scheme.
 */
object AppTheme {
  /**
   * Provides the current color scheme for the app. It retrieves the color scheme from
   * [MaterialTheme.colorScheme].
   */
  val colorScheme: ColorScheme
    /**
     * Each getter reads composition locals, so it is only valid inside a composable and follows
     * the nearest enclosing theme.
     */
    @Composable get() = MaterialTheme.colorScheme

  /**
   * Provides the current typography for the app. It retrieves the typography from
   * [MaterialTheme.typography].
   */
  val typography: Typography
    @Composable get() = MaterialTheme.typography

  /**
   * Provides the current shapes for the app. It retrieves the shapes from [MaterialTheme.shapes].
   */
  val shapes: Shapes
    @Composable get() = MaterialTheme.shapes

  /** Provides the current dimensions for the app. It retrieves the dimensions from [LocalDimens]. */
  val dimens: Dimens
    /**
     * Returns whatever the nearest provider of LocalDimens supplies.
     */
    @Composable get() = LocalDimens.current

  /**
   * Provides the current extended color scheme for the app. It retrieves the extended color scheme
   * from [LocalExtendedColorScheme].
   */
  val extendedColorScheme: ExtendedColorScheme
    /**
     * Extra colors sit beside MaterialTheme.colorScheme, read from their own local rather than the
     * Material scheme.
     */
    @Composable get() = LocalExtendedColorScheme.current
}
