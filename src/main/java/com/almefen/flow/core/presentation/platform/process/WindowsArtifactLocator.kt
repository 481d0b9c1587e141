package com.almefen.flow.core.presentation.platform.process

import java.io.File

/**
 * Finds the bubble helper `RecordingOverlay.exe`: the path in the `flow.overlay.helper` setting
 * when given, else the packaged app's resources directory, else the working directory.
 */
object WindowsArtifactLocator {
    const val HELPER_PROPERTY = "flow.overlay.helper"
    private const val EXECUTABLE_NAME = "RecordingOverlay.exe"

    fun locate(): File? {
        // The setting takes precedence over FLOW_OVERLAY_HELPER, and either one gives the full
        // path to the file.
        val candidates = listOfNotNull(
            (System.getProperty(HELPER_PROPERTY) ?: System.getenv("FLOW_OVERLAY_HELPER"))?.let(::File),
            System.getProperty("compose.application.resources.dir")?.let { File(it, EXECUTABLE_NAME) },
            File(System.getProperty("user.dir"), EXECUTABLE_NAME),
        )
        // Null when no candidate qualifies.
        return candidates.firstOrNull { it.isFile && it.canExecute() }
    }
}
