/*
 * Picks, from the providers that list the language, the one with the highest priority for it.
 */
package com.almefen.flow.core.domain.sttprovider.usecase

import com.almefen.flow.core.domain.sttprovider.model.SttProvider
import com.almefen.flow.core.domain.sttprovider.repository.SttProviderRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map
import org.koin.core.annotation.Factory

/** The provider preferred for [languageCode]; null when no active provider transcribes it. */
@Factory
class ResolveProviderUseCase(
    private val sttProviderRepository: SttProviderRepository,
) {
    /**
     * With priorities 2 and 5 for "en", the provider with 5 wins. On a tie, maxByOrNull keeps the
     * earlier one. getValue cannot fail because the filter kept only providers that have the key.
     */
    suspend operator fun invoke(languageCode: String): Result<SttProvider?> =
        sttProviderRepository.getProviders().map { providers ->
            providers.filter { languageCode in it.languages }.maxByOrNull { it.languages.getValue(languageCode) }
        }
}
