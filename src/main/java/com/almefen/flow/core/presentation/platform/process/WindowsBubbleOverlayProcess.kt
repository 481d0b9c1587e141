/*
 * Adapts WindowsProcessHelper to DesktopBubbleOverlayProcess by forwarding each member to it
 * unchanged. Its start passes no argument to the helper.
 */
package com.almefen.flow.core.presentation.platform.process

import kotlinx.coroutines.flow.SharedFlow

class WindowsBubbleOverlayProcess(
    private val helper: WindowsProcessHelper
) : DesktopBubbleOverlayProcess {
    override val events: SharedFlow<String> = helper.events
    override val exits: SharedFlow<Unit> = helper.exits

    override fun start() = helper.start()

    override fun isRunning(): Boolean = helper.isRunning()

    override fun stop() = helper.stop()

    override suspend fun send(message: String) = helper.send(message)
}
