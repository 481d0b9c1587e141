/*
 * Suspend function object that runs the manager's auth session observer, returning only when that
 * observer returns.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class DictationFlowManagerStartObservingAuthSessionStateClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeAuthSessionState()
    }
}
