/*
 * Holds two composable lambdas as fixed values in one object, so each is built once and reused
 * wherever it is referenced.
 */
package com.almefen.flow.ui.features.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.almefen.flow.core.domain.update.UpdateInfo

internal object ComposableSingletonsUpdateDialogKt {
  /**
   * Renders UpdateDialog with a fixed, non-mandatory update and callbacks that do nothing, so its
   * buttons change no state.
   */
  val updateDialogPreviewContent: @Composable () -> Unit = {
    UpdateDialog(
      updateInfo =
        UpdateInfo(
          isUpdateAvailable = true,
          latestVersion = "1.0.1",
          downloadUrl = "https://example.com/update",
          releaseNotes = "New feature added.",
          isMandatory = false,
          fileSize = 1000,
        ),
      onUpdate = {},
      onDismiss = {},
    )
  }

  /**
   * Content for a RowScope slot that only draws the text "Later".
   */
  val laterButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Later")
  }
}
