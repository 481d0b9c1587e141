/*
 * Works as a Synchronizable sync step. It chains the user id lookup into the word usage
 * repository's sync for that id.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.map

/** Refreshes the local word usage from the backend. */
class SyncWordUsageUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val wordUsageRepository: WordUsageRepository,
) : Synchronizable {
    /**
     * The trailing map drops the repository's value, so the step returns Result<Unit> as sync
     * requires.
     */
    override suspend fun sync(): Result<Unit> =
        getUserIdUseCase().flatMap { userId -> wordUsageRepository.syncWordUsage(userId) }.map { }
}
