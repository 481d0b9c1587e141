/*
 * Creates a new dictionary entry for the user id from GetUserIdUseCase. It trims the input and
 * stamps the times, then hands the entry to the repository.
 */
package com.almefen.flow.core.domain.dictionary.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.generateUUID
import org.koin.core.annotation.Factory

@Factory
class AddDictionaryEntryUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val dictionaryRepository: DictionaryRepository,
) {
    suspend operator fun invoke(term: String, misspelling: String?): Result<Unit> {
        // A failed user lookup is returned as is, so no entry is built or stored.
        val userId = when (val r = getUserIdUseCase()) { is Result.Success -> r.data; is Result.Failure -> return r }
        // One timestamp is reused so that createdAt and updatedAt start equal.
        val now = currentTimeMillis()
        // Both texts are trimmed, and a misspelling of "  " becomes null, which makes a plain term
        // rather than a correction; new entries always start enabled.
        val entry = DictionaryEntry(
            id = generateUUID(),
            userId = userId,
            term = term.trim(),
            misspelling = misspelling?.trim()?.takeIf { it.isNotBlank() },
            isEnabled = true,
            createdAt = now,
            updatedAt = now,
        )
        return dictionaryRepository.addEntry(entry)
    }
}
