/*
 * Removes an entry by id through the repository and passes its Result back unchanged.
 */
package com.almefen.flow.core.domain.dictionary.usecases

import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class DeleteDictionaryEntryUseCase(
    private val dictionaryRepository: DictionaryRepository,
) {
    /**
     * Unlike the add and get use cases, no user id is looked up here.
     */
    suspend operator fun invoke(id: String): Result<Unit> {
        return dictionaryRepository.deleteEntry(id)
    }
}
