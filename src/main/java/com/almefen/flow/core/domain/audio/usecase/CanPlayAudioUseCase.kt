/*
 * Checks whether a recording's file exists in the app's audio directory.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.utils.AppDirectories
import com.almefen.flow.core.domain.utils.FileSystem

/** Whether a session's recording is still on this machine. */
class CanPlayAudioUseCase(
    private val appDirectories: AppDirectories,
    private val fileSystem: FileSystem,
) {
    /**
     * Null, empty or blank names give false without touching the file system.
     */
    operator fun invoke(audioFileName: String?): Boolean =
        !audioFileName.isNullOrBlank() && fileSystem.exists("${appDirectories.audioDirectory}/$audioFileName")
}
