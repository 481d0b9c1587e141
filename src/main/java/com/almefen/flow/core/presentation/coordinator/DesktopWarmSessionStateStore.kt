/*
 * Koin keeps one instance and binds it to the store, reader and writer types, so every injected
 * reader sees what any writer stored.
 */
package com.almefen.flow.core.presentation.coordinator

import org.koin.core.annotation.Single

@Single(
    binds = [
        WarmSessionStateStore::class,
        WarmSessionStateReader::class,
        WarmSessionStateWriter::class,
    ],
)
class DesktopWarmSessionStateStore : WarmSessionStateStore {
    /**
     * Volatile makes a write on one thread visible to later reads on others; the last write wins.
     */
    @Volatile
    private var state: WarmSessionState = WarmSessionState.INACTIVE

    override fun read(): WarmSessionState = state

    override fun write(state: WarmSessionState) {
        this.state = state
    }
}
