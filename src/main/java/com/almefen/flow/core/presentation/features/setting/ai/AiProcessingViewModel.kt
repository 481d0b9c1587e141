/*
 * Backs the AI processing settings with one state flow and a buffered toast effect flow.
 * loadSettings reads the local and user configs together and copies their fields into state. The
 * toggles go through updateLocal, which saves a transformed local config and then copies back what
 * was stored, while the target language is saved through the user config. Turning live
 * transcription or translation on first asks isFeatureSupportedUseCase, and a refusal becomes a
 * toast. Each user config update event from the dispatcher reloads everything.
 */
package com.almefen.flow.core.presentation.features.setting.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.sttprovider.usecase.IsFeatureSupportedUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.domain.values.onSuccess
import com.almefen.flow.core.domain.values.zip
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * AI enhancement and smart formatting (local config), live transcription and translation (local
 * config) with its target language (user config). Live transcription and translation are turned on
 * only while an active speech-to-text provider offers them; turning off is always allowed.
 */
@KoinViewModel
class AiProcessingViewModel(
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val updateUserConfigUseCase: UpdateUserConfigUseCase,
    private val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    private val isFeatureSupportedUseCase: IsFeatureSupportedUseCase,
    private val eventDispatcher: EventDispatcher,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {
    private val _state = MutableStateFlow(AiProcessingState())
    val state: StateFlow<AiProcessingState> = _state.asStateFlow()

    /**
     * Up to four toasts can wait for a slow collector without suspending; none are kept while
     * nothing collects.
     */
    private val _effect = MutableSharedFlow<AiProcessingEffect>(extraBufferCapacity = 4)
    val effect: SharedFlow<AiProcessingEffect> = _effect.asSharedFlow()

    private val errorHandler = errorHandlingFactory.handler()

    init {
        // The user config also changes through a sync from another machine.
        viewModelScope.launch(errorHandler) {
            // Collects for the life of viewModelScope. SyncCoordinator emits this event after its
            // start-up sync, and each one reruns the full load.
            eventDispatcher.events.filterIsInstance<ConfigUpdatedEvent.UserConfig>().collect { loadSettings() }
        }
    }

    fun onEvent(event: AiProcessingEvent) {
        when (event) {
            AiProcessingEvent.LoadSettings -> loadSettings()
            // The flip is applied to the stored config, not to state, so the saved value is
            // negated even when state is stale.
            AiProcessingEvent.ToggleAiEnhancement -> updateLocal { it.copy(aiEnhancement = !it.aiEnhancement) }
            AiProcessingEvent.ToggleSmartFormat -> updateLocal { it.copy(smartFormat = !it.smartFormat) }
            // enabled is taken from state when the event arrives. Before the first load it is
            // false, so a toggle then goes to the support check and tries to turn on.
            AiProcessingEvent.ToggleLiveTranscription -> toggleSupported(
                feature = FEATURE_LIVE_TRANSCRIPTION,
                enabled = _state.value.liveTranscription,
                name = "Live transcription",
            ) { config, on -> config.copy(liveTranscription = on) }
            AiProcessingEvent.ToggleTranslation -> toggleSupported(
                feature = FEATURE_TRANSLATION,
                enabled = _state.value.enableTranslation,
                name = "Translation",
            ) { config, on -> config.copy(enableTranslation = on) }
            // Showing and hiding the dialog only change state; no config is written.
            AiProcessingEvent.ShowLanguageDialog -> _state.update { it.copy(showLanguagePickerDialog = true) }
            AiProcessingEvent.HideLanguageDialog -> _state.update { it.copy(showLanguagePickerDialog = false) }
            is AiProcessingEvent.ChangeTranslationTargetLanguage -> changeTargetLanguage(event.language)
        }
    }

    /** The dictation languages were saved: the translation cards follow the stored config again. */
    fun onLanguagesUpdated(codes: List<String>) {
        loadSettings()
    }

    /**
     * Each call launches its own load, so overlapping loads can finish in any order and the last
     * to finish sets state. On failure, the fields keep their previous values and only loading is
     * cleared.
     */
    private fun loadSettings() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(loading = true) }
            zip(getLocalConfigUseCase(), getUserConfigUseCase())
                .onSuccess { (local, user) ->
                    _state.update {
                        it.copy(
                            aiEnhancement = local.aiEnhancement,
                            smartFormat = local.smartFormat,
                            liveTranscription = local.liveTranscription,
                            enableTranslation = local.enableTranslation,
                            translationTargetLanguage = user.translationTargetLanguage,
                            loading = false,
                        )
                    }
                }
                .onFailure { error ->
                    _state.update { it.copy(loading = false) }
                    errorReporter.report(error)
                }
        }
    }

    /** Saves the local config and shows what was stored. */
    private fun updateLocal(transform: (LocalConfig) -> LocalConfig) {
        viewModelScope.launch(errorHandler) {
            // After a successful save, the config is read again; if that read fails, state is left
            // as it was and nothing is reported. The target language and loading are never touched
            // here.
            when (val result = updateLocalConfigUseCase(transform)) {
                is Result.Success -> getLocalConfigUseCase().getOrNull()?.let { local ->
                    _state.update {
                        it.copy(
                            aiEnhancement = local.aiEnhancement,
                            smartFormat = local.smartFormat,
                            liveTranscription = local.liveTranscription,
                            enableTranslation = local.enableTranslation,
                        )
                    }
                }
                is Result.Failure -> errorReporter.report(result.error)
            }
        }
    }

    private fun toggleSupported(
        feature: String,
        enabled: Boolean,
        name: String,
        apply: (LocalConfig, Boolean) -> LocalConfig,
    ) {
        // Turning off needs no support check. Example: when liveTranscription is true, false is
        // saved at once. When it is false, live_transcription support is checked: true is saved if
        // supported, and otherwise the toast "Live transcription is not available with your
        // speech-to-text provider." is emitted.
        if (enabled) {
            updateLocal { apply(it, false) }
            return
        }
        viewModelScope.launch(errorHandler) {
            when (val supported = isFeatureSupportedUseCase(feature)) {
                is Result.Success -> if (supported.data) {
                    // updateLocal launches its own coroutine, so this one finishes without waiting
                    // for the save.
                    updateLocal { apply(it, true) }
                } else {
                    _effect.emit(AiProcessingEffect.ShowToast("$name is not available with your speech-to-text provider."))
                }
                is Result.Failure -> errorReporter.report(supported.error)
            }
        }
    }

    private fun changeTargetLanguage(language: Language) {
        viewModelScope.launch(errorHandler) {
            // The dialog closes before the save and stays closed whatever the outcome. State shows
            // the new language only once the user config is saved.
            _state.update { it.copy(showLanguagePickerDialog = false) }
            updateUserConfigUseCase { it.copy(translationTargetLanguage = language) }
                .onSuccess { _state.update { it.copy(translationTargetLanguage = language) } }
                .onFailure { error -> errorReporter.report(error) }
        }
    }

    /**
     * toggleSupported hands each key unchanged to isFeatureSupportedUseCase.
     */
    private companion object {
        /** Feature keys of the speech-to-text providers' feature list. */
        const val FEATURE_TRANSLATION = "translation"
        const val FEATURE_LIVE_TRANSCRIPTION = "live_transcription"
    }
}
