/*
 * Checks and deletes paths directly through java.io.File and returns its booleans unchanged.
 */
package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.domain.utils.FileSystem
import java.io.File

class DesktopFileSystem : FileSystem {
    override fun exists(path: String): Boolean = File(path).exists()

    override fun delete(path: String): Boolean = File(path).delete()
}
