package com.almefen.flow.core.presentation.platform.observer

import kotlinx.coroutines.flow.Flow

/** Tells when the program's window comes to the foreground, e.g. back from system settings. */
interface AppForegroundObserver {
    /** Emits each time the program comes to the foreground. */
    val onForeground: Flow<Unit>

    /** Whether the program is in the foreground, now and as it changes. */
    fun isInForeground(): Flow<Boolean>

    fun notifyForeground()

    /**
     * Clears the foreground state, so the next notifyForeground is announced again.
     */
    fun notifyBackground()
}
