package com.almefen.flow.ui.features.window

import kotlinx.coroutines.CoroutineScope

/** Runs the suspend exit callback inside the coroutine scope it is launched in. */
internal class WindowContentWindowLayoutExitClosure(
    private val onExitApplication: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored; the callback runs in whatever coroutine invokes this, so
     * cancelling that scope cancels the exit work.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Exceptions from the callback reach the invoking coroutine; nothing here catches them.
        onExitApplication()
    }
}
