package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.utils.AppDirectories
import java.io.File

/**
 * The platform's per-user application data folder: `%APPDATA%\Flow` on Windows,
 * `~/Library/Application Support/Flow` on macOS, `$XDG_DATA_HOME/Flow` (or `~/.local/share/Flow`)
 * elsewhere. The setting [DATA_DIR_PROPERTY] names another folder, so tests and runs keep their
 * own. Folders are created on first use.
 */
class DesktopAppDirectories(
    private val platformProvider: PlatformProvider,
) : AppDirectories {
    /**
     * The setting wins over the platform default; either folder is created and made absolute on
     * first read.
     */
    override val dataDirectory: String by lazy { ensure(System.getProperty(DATA_DIR_PROPERTY)?.let(::File) ?: platformDefault()) }

    override val audioDirectory: String by lazy { ensure(File(dataDirectory, "audio")) }

    private fun platformDefault(): File {
        val home = System.getProperty("user.home")
        return when (platformProvider.getPlatformType()) {
            // Falls back to the usual roaming folder when APPDATA is unset.
            PlatformType.Windows -> File(System.getenv("APPDATA") ?: File(home, "AppData/Roaming").path, APP_FOLDER)
            PlatformType.MacOS -> File(home, "Library/Application Support/$APP_FOLDER")
            // Every platform other than Windows and macOS uses the XDG data folder.
            PlatformType.Unknown -> File(System.getenv("XDG_DATA_HOME") ?: File(home, ".local/share").path, APP_FOLDER)
        }
    }

    /**
     * A failed mkdirs is ignored; the path is returned even if the folder could not be made.
     */
    private fun ensure(dir: File): String = dir.apply { mkdirs() }.absolutePath

    companion object {
        const val DATA_DIR_PROPERTY = "flow.dataDir"
        private const val APP_FOLDER = "Flow"
    }
}
