/*
 * Opens a desktop Compose window that also reacts to commands sent through a PlatformWindowState.
 * On macOS the AWT window is passed to MacOSWindowHelper.applyAll before the content is drawn.
 * DefaultWindow binds the state's WindowState and collects its commands while the window exists.
 */
package com.almefen.flow.ui.features.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.WindowState
import com.almefen.flow.core.data.utils.PlatformUtils
import kotlinx.coroutines.delay

@Composable
internal fun PlatformWindow(
    title: String,
    state: PlatformWindowState,
    onCloseRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    if (PlatformUtils.isMacOS()) {
        DefaultWindow(
            title = title,
            state = state,
            onCloseRequest = onCloseRequest,
        ) {
            // This is called during composition, so it runs again on each recomposition of this
            // lambda, not only once.
            MacOSWindowHelper.applyAll(window)
            content()
        }
    } else {
        DefaultWindow(
            title = title,
            state = state,
            onCloseRequest = onCloseRequest,
        ) {
            content()
        }
    }
}

@Composable
fun DefaultWindow(
    title: String,
    state: PlatformWindowState,
    onCloseRequest: () -> Unit,
    content: @Composable (FrameWindowScope.() -> Unit)
) {
    androidx.compose.ui.window.Window(
        onCloseRequest = onCloseRequest,
        state = state.windowState,
        title = title,
        alwaysOnTop = false,
    ) {
        // The Unit key starts collection once per window and cancels it when the window leaves
        // composition; commands are handled one at a time.
        LaunchedEffect(Unit) {
            state.commands.collect { cmd ->
                when (cmd) {
                    WindowCommand.BringToFront -> {
                        // Briefly pin the window on top so it reliably comes to the front
                        window.apply {
                            isAlwaysOnTop = true
                            toFront()
                            requestFocus()
                            // This suspends the collector, so a following command waits until the
                            // pin is released.
                            delay(100)
                            isAlwaysOnTop = false
                        }
                    }
                }
            }
        }
        content()
    }
}

/**
 * The PlatformWindowState is remembered without keys, so a different windowState passed on a later
 * recomposition is ignored.
 */
@Composable
fun rememberPlatformWindowState(
    windowState: WindowState = remember { WindowState() }
) = remember { PlatformWindowState(windowState) }
