/*
 * Adapts MacOSProcessHelper to the DesktopBubbleOverlayProcess contract by forwarding start, send,
 * isRunning and stop to the helper. Both flows are taken from the helper once, at construction.
 */
package com.almefen.flow.core.presentation.platform.process

import kotlinx.coroutines.flow.SharedFlow

internal class MacOSBubbleOverlayProcess(
    private val helper: MacOSProcessHelper,
) : DesktopBubbleOverlayProcess {

    override val events: SharedFlow<String> = helper.events

    override val exits: SharedFlow<Unit> = helper.exits

    override fun start() {
        helper.start(HELPER_NAME)
    }

    override suspend fun send(message: String) {
        helper.send(message)
    }

    override fun isRunning(): Boolean = helper.isRunning()

    override fun stop() {
        helper.stop()
    }

    private companion object {
        /**
         * This fixed name is passed to helper.start on every start call.
         */
        const val HELPER_NAME: String = "RecordingOverlay"
    }
}
