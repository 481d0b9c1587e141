/*
 * Saves a chosen app display language through the view model's config use case. It applies the
 * language and puts it in state with a restart notice only if the save succeeds. A failed save
 * goes to the error reporter instead.
 */
package com.almefen.flow.core.presentation.features.setting

import com.almefen.flow.core.domain.locale.AppDisplayLanguage
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class SettingsViewModelChangeAppDisplayLanguageClosure(private val language: AppDisplayLanguage, private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // SYSTEM is persisted as no explicit language
        val storedLanguage = if (language == AppDisplayLanguage.SYSTEM) null else language
        val updateResult = viewModel.updateLocalConfigUseCase { config ->
            config.copy(appDisplayLanguage = storedLanguage)
        }
        if (updateResult is Result.Success) {
            // The unmapped language, SYSTEM included, is applied and shown; only the stored value
            // turns SYSTEM into null.
            viewModel.appDisplayLanguageApplier.apply(language)
            viewModel._state.update { currentState ->
                currentState.copy(appDisplayLanguage = language, showLanguageRestartNotice = true)
            }
        }
        if (updateResult is Result.Failure) {
            viewModel.errorReporter.report(updateResult.error)
        }
    }
}
