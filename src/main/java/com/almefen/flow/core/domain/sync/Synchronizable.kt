package com.almefen.flow.core.domain.sync

import com.almefen.flow.core.domain.values.Result

/** Something [SyncUseCase] brings up to date with the backend; higher [priority] runs first. */
interface Synchronizable {
    /**
     * Defaults to 0; a higher value syncs before the others.
     */
    val priority: Int
        get() = 0

    suspend fun sync(): Result<Unit>
}
