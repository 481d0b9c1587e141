/*
 * Pairs a Compose WindowState with an observable visibility flag and a shared stream of
 * WindowCommand values that suspending callers emit and collectors receive.
 */
package com.almefen.flow.ui.features.window

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.WindowState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class PlatformWindowState(
    val windowState: WindowState
) {
    var visible by mutableStateOf(true)

    /**
     * There is no replay, so a command emitted while nothing collects is dropped; the 16 extra
     * slots only cushion slow collectors.
     */
    private val _commands = MutableSharedFlow<WindowCommand>(extraBufferCapacity = 16)
    val commands: SharedFlow<WindowCommand> = _commands

    suspend fun emit(cmd: WindowCommand) = _commands.emit(cmd)
    suspend fun bringToFront() = emit(WindowCommand.BringToFront)
}
