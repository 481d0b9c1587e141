package com.almefen.flow.ui.features.window

import kotlinx.coroutines.CoroutineScope

internal class WindowContentWindowContentInstanceTriggeredClosure(
    private val platformWindowState: PlatformWindowState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Another instance was launched: show and raise this window instead
        SingleInstanceLock.instanceTriggered.collect {
            platformWindowState.visible = true
            // The window is made visible first, so a hidden window is shown before it is raised.
            platformWindowState.bringToFront()
        }
    }
}
