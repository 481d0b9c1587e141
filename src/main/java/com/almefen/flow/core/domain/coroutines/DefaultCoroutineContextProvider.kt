/*
 * Supplies the standard kotlinx Main, IO and Default dispatchers, read afresh on each property
 * access.
 */
package com.almefen.flow.core.domain.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class DefaultCoroutineContextProvider : CoroutineContextProvider {
    override val main: CoroutineContext
        get() = Dispatchers.Main
    override val io: CoroutineContext
        get() = Dispatchers.IO
    override val default: CoroutineContext
        get() = Dispatchers.Default
}
