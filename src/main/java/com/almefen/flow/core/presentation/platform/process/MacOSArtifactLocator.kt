package com.almefen.flow.core.presentation.platform.process

import java.io.File

/**
 * Finds a helper app bundle's executable (`<name>.app/Contents/MacOS/<name>`): the path in the
 * `flow.overlay.helper` setting when given, else inside the packaged app's resources directory or
 * beside the running app bundle.
 */
object MacOSArtifactLocator {
    const val HELPER_PROPERTY = "flow.overlay.helper"

    fun locateAppBundleExecutable(appBundleName: String): File? {
        val bundleExecutable = "$appBundleName.app/Contents/MacOS/$appBundleName"
        // Candidates are tried in priority order: the setting, then the environment variable, then
        // the resources directory, then the working directory. The override names the executable
        // itself, not the .app bundle.
        val candidates = listOfNotNull(
            (System.getProperty(HELPER_PROPERTY) ?: System.getenv("FLOW_OVERLAY_HELPER"))?.let(::File),
            System.getProperty("compose.application.resources.dir")?.let { File(it, bundleExecutable) },
            File(System.getProperty("user.dir"), bundleExecutable),
        )
        // A candidate that exists but cannot be executed is passed over silently.
        return candidates.firstOrNull { it.isFile && it.canExecute() }
    }
}
