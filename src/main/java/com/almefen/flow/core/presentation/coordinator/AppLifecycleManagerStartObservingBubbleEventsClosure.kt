/*
 * Wraps the manager's observeBubbleEvents in the suspend CoroutineScope function type that launch
 * accepts as its block.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class AppLifecycleManagerStartObservingBubbleEventsClosure(
    private val manager: AppLifecycleManager
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        manager.observeBubbleEvents()
    }
}
