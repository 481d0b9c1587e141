/*
 * Suspend function object that runs the manager's onboarding test observer, returning only when
 * that observer returns.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class DictationFlowManagerStartObservingOnboardingTestClosure(private val manager: DictationFlowManager) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.observeOnboardingTest()
    }
}
