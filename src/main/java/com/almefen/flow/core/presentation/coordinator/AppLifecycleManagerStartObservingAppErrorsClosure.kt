/*
 * Wraps the manager's observeAppErrors in the suspend CoroutineScope function type that launch
 * accepts as its block.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class AppLifecycleManagerStartObservingAppErrorsClosure(
    private val manager: AppLifecycleManager
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        manager.observeAppErrors()
    }
}
