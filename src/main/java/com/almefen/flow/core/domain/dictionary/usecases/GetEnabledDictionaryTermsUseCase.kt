/*
 * Lists the terms of the current user's enabled dictionary entries by first resolving the user id
 * and then loading that user's entries. A failure at either step is returned as it is.
 */
package com.almefen.flow.core.domain.dictionary.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class GetEnabledDictionaryTermsUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val dictionaryRepository: DictionaryRepository,
) {
    suspend operator fun invoke(): Result<List<String>> {
        val userIdResult = getUserIdUseCase()
        if (userIdResult is Result.Failure) return userIdResult
        val userId = (userIdResult as Result.Success).data
        // Terms keep the order the repository gives, and duplicate terms are not removed.
        return when (val entries = dictionaryRepository.getEntriesByUserId(userId)) {
            is Result.Success -> Result.Success(entries.data.filter { it.isEnabled }.map { it.term })
            is Result.Failure -> entries
        }
    }
}
