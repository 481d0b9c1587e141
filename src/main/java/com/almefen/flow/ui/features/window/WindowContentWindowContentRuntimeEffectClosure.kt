/*
 * Collects the app runtime manager's effects for as long as the calling coroutine runs. A
 * bring-to-front effect raises the main window. A received error becomes a tray notification whose
 * title and message both come from that error's friendly text.
 */
package com.almefen.flow.ui.features.window

import androidx.compose.ui.window.Notification
import androidx.compose.ui.window.TrayState
import com.almefen.flow.core.presentation.coordinator.AppRuntimeManager
import com.almefen.flow.ui.features.error.friendlyMessage
import com.almefen.flow.ui.features.error.friendlyTitle
import kotlinx.coroutines.CoroutineScope

internal class WindowContentWindowContentRuntimeEffectClosure(
    private val appRuntimeManager: AppRuntimeManager,
    private val platformWindowState: PlatformWindowState,
    private val trayState: TrayState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appRuntimeManager.effects.collect { effect ->
            when (effect) {
                AppRuntimeManager.Effect.BringToFront -> platformWindowState.bringToFront()
                is AppRuntimeManager.Effect.ErrorReceived -> {
                    val title = effect.error.friendlyTitle()
                    val message = effect.error.friendlyMessage()
                    trayState.sendNotification(
                        Notification(
                            title = title,
                            message = message
                        )
                    )
                }
            }
        }
    }
}
