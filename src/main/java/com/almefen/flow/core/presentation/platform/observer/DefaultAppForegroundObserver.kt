/*
 * Keeps a foreground flag that focus changes switch on and off, and emits a one-off signal only
 * when the flag turns from false to true.
 */
package com.almefen.flow.core.presentation.platform.observer

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Single

/** Fed by the window's focus changes; only a background-to-foreground change is announced. */
@Single(binds = [AppForegroundObserver::class])
class DefaultAppForegroundObserver : AppForegroundObserver {

    private val inForeground = MutableStateFlow(false)

    /**
     * There is no replay, so with no collector the signal is lost; with a slow collector one
     * signal waits in the buffer and tryEmit drops any more.
     */
    private val _onForeground = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val onForeground: SharedFlow<Unit> = _onForeground.asSharedFlow()

    override fun isInForeground(): StateFlow<Boolean> = inForeground.asStateFlow()

    /**
     * Repeated calls while already in the foreground emit nothing, so gained, gained gives one
     * signal but gained, lost, gained gives two.
     */
    override fun notifyForeground() {
        if (inForeground.value) return
        inForeground.value = true
        _onForeground.tryEmit(Unit)
    }

    override fun notifyBackground() {
        inForeground.value = false
    }
}
