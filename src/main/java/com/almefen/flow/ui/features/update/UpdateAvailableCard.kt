/*
 * Drives the in-app update UI from UpdateViewModel. It observes the view model's state, sends a
 * check request two seconds after entering composition, and turns each state into a card or
 * dialog. Each user action on that card or dialog goes back to the view model as an event. Any
 * other state draws nothing.
 */
package com.almefen.flow.ui.features.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.update.UpdateEvent
import com.almefen.flow.core.presentation.features.update.UpdateState
import com.almefen.flow.core.presentation.features.update.UpdateViewModel
import com.almefen.flow.ui.foundation.components.update.DownloadFailedDialog
import com.almefen.flow.ui.foundation.components.update.DownloadProgressDialog
import com.almefen.flow.ui.foundation.components.update.InstallingDialog
import com.almefen.flow.ui.foundation.components.update.UpdateCard
import kotlinx.coroutines.delay
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun UpdateAvailableCard(viewModel: UpdateViewModel = koinViewModel()) {
  // Collection pauses while the lifecycle is below STARTED, and each new state triggers a
  // recomposition.
  val uiState: UpdateState by viewModel.state.collectAsStateWithLifecycle()

  // Check for updates shortly after the first composition.
  LaunchedEffect(Unit) {
    // The Unit key runs this once per entry into composition. If the composable leaves within 2000
    // ms, the coroutine is cancelled and no check is sent.
    delay(2000)
    viewModel.onEvent(UpdateEvent.CheckForUpdates)
  }

  // Binding to a local val lets the branches smart-cast, which the delegated property cannot.
  when (val state = uiState) {
    is UpdateState.UpdateAvailable -> {
      val info = state.updateInfo
      // A null latestVersion is shown as an empty string.
      UpdateCard(
        versionName = info.latestVersion ?: ""
      ) {
        viewModel.onEvent(
          UpdateEvent.DownloadAndInstallUpdate(info)
        )
      }
    }

    is UpdateState.Downloading -> {
      DownloadProgressDialog(
        bytesDownloaded = state.bytesDownloaded,
        totalBytes = state.totalBytes,
        null
      )
    }

    is UpdateState.Installing -> {
      InstallingDialog()
    }

    is UpdateState.Failed -> {
      // Retry resends the same updateInfo that failed. Dismiss passes its latestVersion, which may
      // be null.
      DownloadFailedDialog(
        onRetry = {
          viewModel.onEvent(
            UpdateEvent.DownloadAndInstallUpdate(
              state.updateInfo
            )
          )
        },
        onDismiss = {
          viewModel.onEvent(
            UpdateEvent.DismissUpdate(
              state.updateInfo.latestVersion
            )
          )
        },
        isMandatory = state.updateInfo.isMandatory
      )
    }

    else -> Unit
  }
}
