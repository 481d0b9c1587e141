/*
 * Saves an edited dictionary entry through the repository and returns its result unchanged; unlike
 * the read use cases, it does not look up the user id first.
 */
package com.almefen.flow.core.domain.dictionary.usecases

import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class UpdateDictionaryEntryUseCase(
    private val dictionaryRepository: DictionaryRepository,
) {
    suspend operator fun invoke(entry: DictionaryEntry): Result<Unit> = dictionaryRepository.updateEntry(entry)
}
