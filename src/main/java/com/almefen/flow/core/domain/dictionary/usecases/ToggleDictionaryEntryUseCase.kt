/*
 * Enables or disables one dictionary entry by id through the repository and passes its result
 * straight back, without resolving any user id.
 */
package com.almefen.flow.core.domain.dictionary.usecases

import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class ToggleDictionaryEntryUseCase(
    private val dictionaryRepository: DictionaryRepository,
) {
    suspend operator fun invoke(
        id: String,
        isEnabled: Boolean,
    ): Result<Unit> = dictionaryRepository.toggleEntry(id, isEnabled)
}
