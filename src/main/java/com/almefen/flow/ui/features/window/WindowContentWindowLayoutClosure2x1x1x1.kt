package com.almefen.flow.ui.features.window

import kotlinx.coroutines.CoroutineScope

internal class WindowContentWindowLayoutClosure2x1x1x1(
    private val onExitApplication: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is ignored; this only runs the exit callback it was given.
        onExitApplication()
    }
}
