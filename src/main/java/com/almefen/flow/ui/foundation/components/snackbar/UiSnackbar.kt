/*
 * The showSnackbar overload queues StyledSnackbarVisuals on a SnackbarHostState, and
 * UiSnackbarHost, given that state, draws them with the shared styled renderer.
 */
package com.almefen.flow.ui.foundation.components.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable

import com.almefen.flow.ui.foundation.components.alerts.SnackbarStyle

suspend fun SnackbarHostState.showSnackbar(
  message: String,
  style: SnackbarStyle,
  actionLabel: String? = null,
  duration: SnackbarDuration = SnackbarDuration.Short,
): SnackbarResult {
  // The dismiss action is always off, and the call suspends until the snackbar is dismissed or its
  // action is performed.
  return showSnackbar(StyledSnackbarVisuals(message, actionLabel, false, duration, style))
}

@Composable
fun UiSnackbarHost(hostState: SnackbarHostState) {
  SnackbarHost(
    hostState = hostState,
    snackbar = ComposableSingletonsUiSnackbar.styledSnackbar,
  )
}
