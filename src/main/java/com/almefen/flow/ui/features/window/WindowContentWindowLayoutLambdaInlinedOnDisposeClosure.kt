package com.almefen.flow.ui.features.window

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.runBlocking

/** Runs the exit callback captured in the composition when this host leaves composition. */
class WindowContentWindowLayoutLambdaInlinedOnDisposeClosure(
    private val onExitApplication: suspend () -> Unit,
) : DisposableEffectResult {

    /**
     * The calling thread is held until onExitApplication returns or throws, so a slow callback
     * stalls disposal.
     */
    override fun dispose() {
        // Dispose is synchronous, so the suspend callback is run to completion by blocking here.
        runBlocking(block = WindowContentWindowLayoutDisposeExitClosure(onExitApplication))
    }
}
