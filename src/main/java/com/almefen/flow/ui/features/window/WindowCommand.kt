/*
 * Sealed, so a when over received window commands can be exhaustive.
 */
package com.almefen.flow.ui.features.window

sealed interface WindowCommand {
    data object BringToFront : WindowCommand
}
