/*
 * Releases the dictation flow manager and then the app runtime manager, which is the reverse of
 * the order the initialize closure starts them in.
 */
package com.almefen.flow.ui.features.window

import com.almefen.flow.core.presentation.coordinator.AppRuntimeManager
import com.almefen.flow.core.presentation.coordinator.DictationFlowManager

internal class WindowContentWindowContentCleanupClosure(
    private val dictationFlowManager: DictationFlowManager,
    private val appRuntimeManager: AppRuntimeManager
) : suspend () -> Unit {
    override suspend fun invoke() {
        dictationFlowManager.cleanup()
        appRuntimeManager.cleanup()
    }
}
