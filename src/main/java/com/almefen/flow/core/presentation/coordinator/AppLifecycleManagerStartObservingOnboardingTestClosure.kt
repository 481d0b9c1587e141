/*
 * Wraps the manager's observeOnboardingTest call in the suspend CoroutineScope function type that
 * launch accepts as its block.
 */
package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.CoroutineScope

internal class AppLifecycleManagerStartObservingOnboardingTestClosure(
    private val manager: AppLifecycleManager
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        manager.observeOnboardingTest()
    }
}
