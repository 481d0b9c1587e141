/*
 * Returns the known languages that the speech-to-text provider supports. It gets every language
 * from the language repository and the supported codes from the provider repository, combines the
 * two results with zip, and uses map to filter the languages by code. The filter keeps the
 * repository's order.
 */
package com.almefen.flow.core.domain.language.usecase

import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.sttprovider.repository.SttProviderRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map
import com.almefen.flow.core.domain.values.zip
import org.koin.core.annotation.Factory

@Factory
class GetLanguagesUseCase(
    private val languageRepository: LanguageRepository,
    private val sttProviderRepository: SttProviderRepository
) {
    suspend operator fun invoke(): Result<List<Language>> {
        // Both lookups always run, one after the other, because neither result is checked before
        // zip.
        val localeResult = languageRepository.getAll()
        val providerCodesResult = sttProviderRepository.getSupportedLanguageCodes()

        // Keep only the languages the speech-to-text provider supports.
        return zip(localeResult, providerCodesResult).map { (locales, providerCodes) ->
            locales.filter { it.code in providerCodes }
        }
    }
}
