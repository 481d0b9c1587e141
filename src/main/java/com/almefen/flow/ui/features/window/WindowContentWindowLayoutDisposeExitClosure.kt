/*
 * Wraps a suspend exit callback as a block that takes a CoroutineScope, which is the shape
 * runBlocking expects; the scope argument itself goes unused.
 */
package com.almefen.flow.ui.features.window

import kotlinx.coroutines.CoroutineScope

internal class WindowContentWindowLayoutDisposeExitClosure(
    private val onExitApplication: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onExitApplication()
    }
}
