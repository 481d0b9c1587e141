/*
 * Renders each snackbar shown by UiSnackbarHost through UiAlertSnackbar. The style comes from
 * StyledSnackbarVisuals, or is Error when the host received plain visuals. The message and action
 * label go into UiAlertSnackbarState, and a click calls performAction on the data.
 */
package com.almefen.flow.ui.foundation.components.snackbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.almefen.flow.ui.foundation.components.alerts.SnackbarStyle
import com.almefen.flow.ui.foundation.components.alerts.UiAlertSnackbar
import com.almefen.flow.ui.foundation.components.alerts.UiAlertSnackbarState
import com.almefen.flow.ui.foundation.theme.AppTheme

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsUiSnackbar {
  /**
   * One stored lambda reused by every UiSnackbarHost, whose onAction is remembered per
   * SnackbarData.
   */
  @JvmField
  val styledSnackbar: @Composable (SnackbarData) -> Unit =
    { it ->
      val style = (it.visuals as? StyledSnackbarVisuals)?.style ?: SnackbarStyle.Error
      val modifier = Modifier.padding(AppTheme.dimens.paddingLg)
      val state = UiAlertSnackbarState(it.visuals.message, it.visuals.actionLabel, style)
      val onAction = remember(it) { { it.performAction() } }

      UiAlertSnackbar(modifier, state, onAction)
    }
}
