/*
 * Loads the dictionary entries that belong to the user id resolved through GetUserIdUseCase, then
 * queries the repository with it.
 */
package com.almefen.flow.core.domain.dictionary.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class GetDictionaryEntriesUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val dictionaryRepository: DictionaryRepository,
) {
    suspend operator fun invoke(): Result<List<DictionaryEntry>> {
        // If the user id cannot be obtained, that failure is returned and the repository is never
        // called.
        val userId = when (val r = getUserIdUseCase()) { is Result.Success -> r.data; is Result.Failure -> return r }
        return dictionaryRepository.getEntriesByUserId(userId)
    }
}
