package com.almefen.flow.core.domain.update

import com.almefen.flow.core.domain.values.Result
import java.io.File

/** Finds, downloads and installs a newer build of the program. */
interface AppUpdater {
    /** The newest build the backend lists for this platform, compared with [currentVersion]. */
    suspend fun checkForUpdates(currentVersion: String): Result<UpdateInfo>

    /** Downloads the build's installer, reporting bytes so far and the total (null if unknown). */
    suspend fun download(updateInfo: UpdateInfo, onProgress: (bytesDownloaded: Long, totalBytes: Long?) -> Unit): Result<File>

    /** Hands the downloaded installer to the platform's installer; on success the program exits. */
    suspend fun install(file: File): Result<Unit>
}
