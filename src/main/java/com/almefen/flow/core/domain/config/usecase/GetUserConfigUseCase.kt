package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.map
import org.koin.core.annotation.Factory

/**
 * The signed-in user's settings, with the stored language codes resolved to languages in the
 * user's order. A code with no known language is left out; an unknown target language reads as
 * none.
 */
@Factory
open class GetUserConfigUseCase(
    private val getUserUseCase: GetUserUseCase,
    private val languageRepository: LanguageRepository,
) {
    open suspend operator fun invoke(): Result<UserConfig> =
        getUserUseCase().flatMap { user ->
            val codes = (user.languages + listOfNotNull(user.translationTargetLanguage)).distinct()
            languageRepository.getByCodes(codes).map { known ->
                val byCode = known.associateBy { it.code }
                // The order comes from user.languages, not from the order the repository returns.
                UserConfig(
                    languages = user.languages.mapNotNull { byCode[it] },
                    autoDetect = user.autoDetect,
                    translationTargetLanguage = user.translationTargetLanguage?.let { byCode[it] },
                    interactionSounds = user.interactionSounds,
                    privacyMode = user.privacyMode,
                )
            }
        }
}
