/*
 * Produces a misspelling-to-term map for the current user: it resolves the user id, loads that
 * user's dictionary entries and keeps only the enabled correction entries. A failure at either
 * step is returned unchanged.
 */
package com.almefen.flow.core.domain.dictionary.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class GetDictionaryReplacementsUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val dictionaryRepository: DictionaryRepository,
) {
    suspend operator fun invoke(): Result<Map<String, String>> {
        val userIdResult = getUserIdUseCase()
        if (userIdResult is Result.Failure) return userIdResult
        val userId = (userIdResult as Result.Success).data
        // If two kept entries share a misspelling, the later one wins, and a correction whose
        // misspelling is null throws here.
        return when (val entries = dictionaryRepository.getEntriesByUserId(userId)) {
            is Result.Success -> Result.Success(
                entries.data
                    .filter { it.isEnabled && it.isCorrection }
                    .associate { it.misspelling!! to it.term },
            )
            is Result.Failure -> entries
        }
    }
}
