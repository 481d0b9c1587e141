package com.almefen.flow.core.domain.coroutines

import kotlin.coroutines.CoroutineContext

/** The dispatchers the program runs on, injected so tests can replace them. */
interface CoroutineContextProvider {
    /**
     * main is for UI work, io for blocking calls, default for CPU work.
     */
    val main: CoroutineContext
    val io: CoroutineContext
    val default: CoroutineContext
}
