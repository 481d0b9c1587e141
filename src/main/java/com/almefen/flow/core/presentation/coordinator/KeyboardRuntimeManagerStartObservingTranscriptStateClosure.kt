/*
 * Forwards every transcript state the coordinator publishes to the keyboard manager's dispatch, in
 * order, for as long as the state flow emits.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class KeyboardRuntimeManagerStartObservingTranscriptStateClosure(
    private val manager: KeyboardRuntimeManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.transcriptCoordinator.state.collect { transcriptState ->
            manager.dispatchTranscriptState(transcriptState)
        }
    }
}
