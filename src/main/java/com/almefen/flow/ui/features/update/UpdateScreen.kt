/*
 * Shows the app-update flow as dialogs driven by the view model's state, which is collected only
 * while the lifecycle is active. One update check is sent after a short delay. Each state shows at
 * most one dialog. The user's choices in those dialogs go back to the view model as events, and
 * the view model then moves the state to downloading, installing or failed.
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
import kotlinx.coroutines.delay
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun UpdateScreen(viewModel: UpdateViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Check for updates shortly after the screen first appears
    LaunchedEffect(Unit) {
        // The delay is 2000 ms and runs once per entry into composition; if the screen leaves
        // composition before then, the coroutine is cancelled and no check is sent.
        delay(2000)
        viewModel.onEvent(UpdateEvent.CheckForUpdates)
    }

    // The state is copied into a local value because a delegated property cannot be smart-cast
    // inside the branches.
    when (val currentState = state) {
        is UpdateState.UpdateAvailable -> {
            val updateInfo = currentState.updateInfo
            // When the update is marked skipped, this branch renders nothing even though an update
            // is available.
            if (!currentState.skipped) {
                // Show update dialog
                UpdateDialog(
                    updateInfo = updateInfo,
                    onDismiss = {
                        // Only allow dismissal if not mandatory
                        if (!updateInfo.isMandatory) {
                            viewModel.onEvent(UpdateEvent.DismissUpdate(updateInfo.latestVersion))
                        }
                    },
                    onUpdate = {
                        viewModel.onEvent(UpdateEvent.DownloadAndInstallUpdate(updateInfo))
                    }
                )
            }
        }
        is UpdateState.Downloading -> {
            DownloadProgressDialog(
                bytesDownloaded = currentState.bytesDownloaded,
                totalBytes = currentState.totalBytes,
                null
            )
        }
        is UpdateState.Installing -> {
            InstallingDialog()
        }
        is UpdateState.Failed -> {
            // Retry resends the same update info kept in the failed state, so it restarts the same
            // download without a new check.
            DownloadFailedDialog(
                onRetry = {
                    viewModel.onEvent(UpdateEvent.DownloadAndInstallUpdate(currentState.updateInfo))
                },
                onDismiss = {
                    viewModel.onEvent(UpdateEvent.DismissUpdate(currentState.updateInfo.latestVersion))
                },
                isMandatory = currentState.updateInfo.isMandatory
            )
        }
        else -> {
            // Nothing to show for other states
        }
    }
}
