/*
 * Collects language effects and, when languages are saved, hands the saved codes to the AI
 * processing view model. This links the language setting to AI processing on the defaults page.
 */
package com.almefen.flow.ui.features.setting.pages.defaults

import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.features.setting.language.LanguageEffect

import kotlinx.coroutines.flow.FlowCollector

/** Forwards saved language codes to the AI processing view model. */
internal class DefaultsPageDefaultsPageLanguageEffectClosure(
    private val aiProcessingViewModel: AiProcessingViewModel,
) : FlowCollector<LanguageEffect> {

    override suspend fun emit(value: LanguageEffect) {
        when (value) {
            is LanguageEffect.LanguagesSaved -> {
                // The codes are passed on as received, with no filtering or copying in this step.
                aiProcessingViewModel.onLanguagesUpdated(value.codes)
            }
        }
    }
}
