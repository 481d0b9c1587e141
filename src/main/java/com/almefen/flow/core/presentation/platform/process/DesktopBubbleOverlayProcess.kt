/*
 * Contract for an external overlay process: start it, send it string messages, watch its events
 * and exits, then stop it.
 */
package com.almefen.flow.core.presentation.platform.process

import kotlinx.coroutines.flow.SharedFlow

public interface DesktopBubbleOverlayProcess {

    public val events: SharedFlow<String>

    public val exits: SharedFlow<Unit>

    public fun start()

    public suspend fun send(message: String)

    public fun isRunning(): Boolean

    public fun stop()
}
