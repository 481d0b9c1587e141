/*
 * Listens for the desktop app-reopened event and sets visible to true on the held
 * PlatformWindowState each time the event fires.
 */
package com.almefen.flow.ui.features.window

import java.awt.desktop.AppReopenedEvent
import java.awt.desktop.AppReopenedListener

class WindowContentWindowLayoutReopenedClosure internal constructor(
    private val state: PlatformWindowState
) : AppReopenedListener {
    override fun appReopened(event: AppReopenedEvent) {
        state.visible = true
    }
}
