/*
 * Drives the app-update screen and publishes each outcome as one UpdateState through state. A
 * check offers an update only for a newer build, and marks it skipped when the stored skipped
 * version matches. A download moves the state through Downloading and Installing and ends in
 * Failed on error. A dismiss shows the offered update as skipped at once and stores its version in
 * the local config for later checks.
 */
package com.almefen.flow.core.presentation.features.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.update.AppUpdater
import com.almefen.flow.core.domain.update.UpdateInfo
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class UpdateViewModel(
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    private val envConfigUseCase: GetEnvConfigUseCase,
    private val appUpdater: AppUpdater,
    private val errorReporter: ErrorReporter,
) : ViewModel(),
    Loggeable {
    private val _state = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val state: StateFlow<UpdateState> = _state.asStateFlow()

    fun onEvent(event: UpdateEvent) {
        when (event) {
            UpdateEvent.CheckForUpdates -> checkForUpdates()
            is UpdateEvent.DownloadAndInstallUpdate -> downloadAndInstall(event.updateInfo)
            is UpdateEvent.DismissUpdate -> dismiss(event.version)
        }
    }

    private fun checkForUpdates() {
        viewModelScope.launch {
            // The running build's version comes from the environment config, and appUpdater
            // decides whether a newer one exists.
            when (val result = appUpdater.checkForUpdates(envConfigUseCase().appVersion)) {
                is Result.Success -> {
                    val info = result.data
                    // When there is no newer build, the state stays as it was rather than going
                    // back to Idle.
                    if (!info.isAvailable) return@launch
                    // A mandatory update cannot be set aside.
                    val skippedVersion = getLocalConfigUseCase().getOrNull()?.skippedVersion
                    // Example: stored skipped version 2.1 and latest 2.1, not mandatory, gives
                    // skipped true; the same update marked mandatory gives false; an unreadable
                    // config gives a null skipped version and so false.
                    _state.value = UpdateState.UpdateAvailable(info, skipped = !info.isMandatory && skippedVersion == info.latestVersion)
                }
                // No other screen tells of a failed check, so it goes to the error reporter.
                is Result.Failure -> errorReporter.report(result.error)
            }
        }
    }

    private fun downloadAndInstall(info: UpdateInfo) {
        // One download at a time.
        if (_state.value is UpdateState.Downloading || _state.value is UpdateState.Installing) return
        // The state is set before the launch, so a second request that arrives before the
        // coroutine starts already sees Downloading and returns. The update info's file size is
        // the first total.
        _state.value = UpdateState.Downloading(0, info.fileSize)
        viewModelScope.launch {
            val download = appUpdater.download(info) { bytes, total ->
                _state.value = UpdateState.Downloading(bytes, total)
            }
            if (download is Result.Failure) {
                _state.value = UpdateState.Failed(info, download.error)
                return@launch
            }
            val file = (download as Result.Success).data
            _state.value = UpdateState.Installing
            // Success never returns: the installer takes over and the program exits.
            val install = appUpdater.install(file)
            if (install is Result.Failure) {
                verbose { "Installing ${file.absolutePath} failed: ${install.error.message}" }
                // Failed keeps the update info, so a later dismiss can still turn it back into a
                // skipped UpdateAvailable.
                _state.value = UpdateState.Failed(info, install.error)
            }
        }
    }

    private fun dismiss(version: String?) {
        // Only an offered or failed update has info to show again; from Idle, Downloading or
        // Installing the state is left alone.
        val info = when (val current = _state.value) {
            is UpdateState.UpdateAvailable -> current.updateInfo
            is UpdateState.Failed -> current.updateInfo
            else -> null
        }
        if (info != null) _state.value = UpdateState.UpdateAvailable(info, skipped = true)
        // A null version changes only the state on screen; nothing is stored.
        if (version == null) return
        viewModelScope.launch {
            val result = updateLocalConfigUseCase { it.copy(skippedVersion = version) }
            if (result is Result.Failure) errorReporter.report(result.error)
        }
    }
}
