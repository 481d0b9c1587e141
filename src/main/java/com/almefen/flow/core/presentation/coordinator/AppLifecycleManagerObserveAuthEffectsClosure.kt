/*
 * Reacts to auth effects by updating the manager's login flag, hotkeys and bubble.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator
import kotlinx.coroutines.flow.FlowCollector

internal class AppLifecycleManagerObserveAuthEffectsClosure(
    private val manager: AppLifecycleManager,
) : FlowCollector<AuthCoordinator.Effect> {
    override suspend fun emit(effect: AuthCoordinator.Effect) {
        when (effect) {
            AuthCoordinator.Effect.LoggedIn -> {
                manager.isLoggedIn.value = true
                manager.enableHotkeys()
            }
            AuthCoordinator.Effect.LoggedOut -> {
                manager.isLoggedIn.value = false
                manager.disableHotkeys()
                // On logout the bubble is forced hidden, and the return skips
                // reevaluateBubbleVisibility, so it stays hidden.
                manager.applyBubbleVisibility(false)
                return
            }
        }
        // Runs after LoggedIn, because LoggedOut returns early, so visibility is recomputed with
        // the login flag already true.
        manager.reevaluateBubbleVisibility()
    }
}
