package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts each runtime observer in its own child job; failures go to the manager's error handler.
internal class KeyboardRuntimeManagerStartObservingClosure(
    private val manager: KeyboardRuntimeManager
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each observer gets a separate launch so one collector suspending forever does not block the
     * others; all four run concurrently in the given scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // invoke returns as soon as the four jobs are launched and never waits for them, so the
        // given scope must stay active for the observers to keep running.
        scope.launch(manager.errorHandler, block = KeyboardRuntimeManagerStartObservingTranscriptEffectsClosure(manager))
        scope.launch(manager.errorHandler, block = KeyboardRuntimeManagerStartObservingTranscriptStateClosure(manager))
        scope.launch(manager.errorHandler, block = KeyboardRuntimeManagerStartObservingQuickActionStateClosure(manager))
        // The errorHandler is passed to every launch, so an exception from one observer is handled
        // here instead of escaping unhandled.
        scope.launch(manager.errorHandler) { manager.observeOnboardingTest() }
    }
}
