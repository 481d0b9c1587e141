/*
 * Initializes the app runtime manager and then the dictation flow manager, in that order. The
 * cleanup closure releases them in the reverse order.
 */
package com.almefen.flow.ui.features.window

import com.almefen.flow.core.presentation.coordinator.AppRuntimeManager
import com.almefen.flow.core.presentation.coordinator.DictationFlowManager
import kotlinx.coroutines.CoroutineScope

internal class WindowContentWindowContentInitializeClosure(
    private val appRuntimeManager: AppRuntimeManager,
    private val dictationFlowManager: DictationFlowManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appRuntimeManager.initialize()
        dictationFlowManager.initialize()
    }
}
