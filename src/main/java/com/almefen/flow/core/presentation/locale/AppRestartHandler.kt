package com.almefen.flow.core.presentation.locale

/**
 * Restarts the running application in a platform-specific way.
 */
interface AppRestartHandler {
    /** Relaunches this app. */
    fun restart()
}
