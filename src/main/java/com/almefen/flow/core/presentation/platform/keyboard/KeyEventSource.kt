package com.almefen.flow.core.presentation.platform.keyboard

/** A global key event: [keyCode] is the key hook's code, [pressed] false for a release. */
data class KeyEvent(val keyCode: Int, val pressed: Boolean)

/** Delivers the keys pressed anywhere on the system while started. */
interface KeyEventSource {
    /**
     * Events go to onKeyEvent until stop; a stopped source may be started again.
     */
    fun start(onKeyEvent: (KeyEvent) -> Unit)

    fun stop()
}

interface KeyEventSourceFactory {
    fun create(): KeyEventSource
}
