package com.almefen.flow.core.presentation.features.update

import com.almefen.flow.core.domain.update.UpdateInfo

sealed interface UpdateEvent {
    /**
     * Asks whether a newer build exists than the running one.
     */
    data object CheckForUpdates : UpdateEvent

    /**
     * Ignored while a download or install is under way.
     */
    data class DownloadAndInstallUpdate(val updateInfo: UpdateInfo) : UpdateEvent

    /** The user set [version] aside; it is remembered so later checks mark it skipped. */
    data class DismissUpdate(val version: String?) : UpdateEvent
}
