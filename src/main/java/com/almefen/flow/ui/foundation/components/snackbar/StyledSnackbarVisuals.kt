/*
 * Snackbar visuals carrying a SnackbarStyle, which the renderer reads back to choose the alert's
 * look.
 */
package com.almefen.flow.ui.foundation.components.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

import com.almefen.flow.ui.foundation.components.alerts.SnackbarStyle

/**
 * Defaults are no action, no dismiss button, short duration and Error style.
 */
data class StyledSnackbarVisuals(
  override val message: String,
  override val actionLabel: String? = null,
  override val withDismissAction: Boolean = false,
  override val duration: SnackbarDuration = SnackbarDuration.Short,
  val style: SnackbarStyle = SnackbarStyle.Error,
) : SnackbarVisuals
