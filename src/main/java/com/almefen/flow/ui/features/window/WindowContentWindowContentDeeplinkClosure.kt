/*
 * Sets the window visible for each non-null deeplink event, and null values are dropped. It reads
 * nothing from the event itself; it only changes visibility.
 */
package com.almefen.flow.ui.features.window

import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

internal class WindowContentWindowContentDeeplinkClosure(
    private val deeplinkManager: DeeplinkManager,
    private val platformWindowState: PlatformWindowState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        deeplinkManager.event
            .filterNotNull()
            .collect { platformWindowState.visible = true }
    }
}
