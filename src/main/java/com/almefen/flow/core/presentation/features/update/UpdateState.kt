package com.almefen.flow.core.presentation.features.update

import com.almefen.flow.core.domain.update.UpdateInfo
import com.almefen.flow.core.domain.values.AppError

sealed interface UpdateState {
    /** Not checked yet, or no newer build. */
    data object Idle : UpdateState

    /** A newer build; [skipped] when the user set this version aside before. */
    data class UpdateAvailable(val updateInfo: UpdateInfo, val skipped: Boolean = false) : UpdateState

    /** [totalBytes] is null when the size is unknown. */
    data class Downloading(val bytesDownloaded: Long, val totalBytes: Long?) : UpdateState

    /** The installer has the file. */
    data object Installing : UpdateState

    /**
     * Keeps updateInfo so the update can be tried again or set aside.
     */
    data class Failed(val updateInfo: UpdateInfo, val error: AppError) : UpdateState
}
