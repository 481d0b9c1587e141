package com.almefen.flow.core.data.utils

import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType

/** Platform checks for code that runs before (or outside) dependency injection. */
object PlatformUtils {
    /**
     * This reads the static PlatformProvider.current, so it works before dependency injection is
     * set up.
     */
    fun isWindows(): Boolean = PlatformProvider.current.platformType == PlatformType.Windows

    fun isMacOS(): Boolean = PlatformProvider.current.platformType == PlatformType.MacOS
}
