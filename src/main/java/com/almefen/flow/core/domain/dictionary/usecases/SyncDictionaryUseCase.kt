/*
 * Syncs the current user's dictionary entries: it resolves the user id and hands it to the
 * repository, returning either the repository's result or the failed id lookup.
 */
package com.almefen.flow.core.domain.dictionary.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

/**
 * Bound to the Synchronizable type, so it can be resolved through that interface.
 */
@Factory([Synchronizable::class])
internal class SyncDictionaryUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val dictionaryRepository: DictionaryRepository,
) : Synchronizable {
    override suspend fun sync(): Result<Unit> =
        when (val idResult = getUserIdUseCase()) {
            is Result.Success -> dictionaryRepository.syncEntries(idResult.data)
            is Result.Failure -> idResult
        }
}
