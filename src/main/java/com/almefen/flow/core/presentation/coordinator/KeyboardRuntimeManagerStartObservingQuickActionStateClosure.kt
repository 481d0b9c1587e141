/*
 * Suspend function object, launched by the runtime start closure, that runs the manager's quick
 * action observer until it returns.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class KeyboardRuntimeManagerStartObservingQuickActionStateClosure(
    private val manager: KeyboardRuntimeManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeQuickActionState()
    }
}
