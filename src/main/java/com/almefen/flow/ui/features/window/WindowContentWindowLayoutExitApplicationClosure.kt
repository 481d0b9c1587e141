/*
 * Wraps an ApplicationScope so that calling this plain function object ends the Compose
 * application through exitApplication.
 */
package com.almefen.flow.ui.features.window

import androidx.compose.ui.window.ApplicationScope

/** Bound reference to [ApplicationScope.exitApplication]. */
internal class WindowContentWindowLayoutExitApplicationClosure(
    private val receiver: ApplicationScope,
) : () -> Unit {

    override fun invoke() {
        receiver.exitApplication()
    }
}
