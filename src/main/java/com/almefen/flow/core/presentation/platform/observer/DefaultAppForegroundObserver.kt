package com.almefen.flow.core.presentation.platform.observer

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.annotation.Single

/** Fed by the window's focus changes; only a background-to-foreground change is announced. */
@Single(binds = [AppForegroundObserver::class])
class DefaultAppForegroundObserver : AppForegroundObserver {

    @Volatile
    private var inForeground = false

    private val _onForeground = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val onForeground: SharedFlow<Unit> = _onForeground.asSharedFlow()

    override fun isInForeground(): Boolean = inForeground

    override fun notifyForeground() {
        if (inForeground) return
        inForeground = true
        _onForeground.tryEmit(Unit)
    }

    override fun notifyBackground() {
        inForeground = false
    }
}
