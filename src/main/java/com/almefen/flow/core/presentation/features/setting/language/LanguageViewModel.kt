/*
 * Keeps the dictation language settings for the screen. loadLanguages reads the offered languages
 * and the user config together. ShowDialog copies the saved choice into the temporary fields, and
 * the toggle events edit only those. saveSelection writes the temporary values to the user config,
 * copies them back as saved, and then emits one LanguagesSaved effect.
 */
package com.almefen.flow.core.presentation.features.setting.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase
import com.almefen.flow.core.domain.logging.Loggeable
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * The dictation languages: any number of the languages the speech-to-text providers offer, and
 * auto-detect. The dialog edits a copy; saving writes both to the user config, which the
 * speech-to-text session reads.
 */
@KoinViewModel
class LanguageViewModel(
    private val getLanguageUseCases: GetLanguagesUseCase,
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val updateUserConfigUseCase: UpdateUserConfigUseCase,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel(), Loggeable {
    private val _state = MutableStateFlow(LanguageState())
    val state: StateFlow<LanguageState> = _state.asStateFlow()

    /**
     * Four buffered slots let emit return without waiting for a slow collector. With no collector
     * the effect is not kept, because there is no replay.
     */
    private val _effect = MutableSharedFlow<LanguageEffect>(extraBufferCapacity = 4)
    val effect: SharedFlow<LanguageEffect> = _effect.asSharedFlow()

    private val errorHandler = errorHandlingFactory.handler()

    fun onEvent(event: LanguageEvent) {
        when (event) {
            LanguageEvent.LoadLanguages -> loadLanguages()
            LanguageEvent.ShowDialog -> _state.update {
                // Each opening starts again from the saved values, so choices from a dialog closed
                // without saving are dropped.
                it.copy(showDialog = true, temporarySelection = it.selectedLanguages, temporaryAutoDetect = it.autoDetectEnabled)
            }
            // Leaves the temporary fields as they are; the next ShowDialog overwrites them.
            LanguageEvent.HideDialog -> _state.update { it.copy(showDialog = false) }
            is LanguageEvent.ToggleLanguageSelection -> _state.update { state ->
                val selected = state.temporarySelection.any { it.code == event.language.code }
                state.copy(
                    temporarySelection = if (selected) {
                        // Matched by code, so this removes every entry with the same code even if
                        // the Language values differ otherwise.
                        state.temporarySelection.filterNot { it.code == event.language.code }
                    } else {
                        // Added at the end, so the saved order is the order of selection: picking
                        // B and then A gives [B, A].
                        state.temporarySelection + event.language
                    },
                )
            }
            is LanguageEvent.ToggleAutoDetect -> _state.update { it.copy(temporaryAutoDetect = event.enabled) }
            LanguageEvent.SaveSelection -> saveSelection()
        }
    }

    private fun loadLanguages() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isLoading = true) }
            // Both reads go through zip, and the success branch splits its pair into the language
            // list and the config.
            zip(getLanguageUseCases(), getUserConfigUseCase())
                .onSuccess { (languages, config) ->
                    _state.update {
                        it.copy(
                            allLanguages = languages,
                            selectedLanguages = config.languages,
                            autoDetectEnabled = config.autoDetect,
                            isLoading = false,
                        )
                    }
                }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false) }
                    // isLoading is reset on both paths, so a failure does not leave the screen
                    // loading.
                    errorReporter.report(error)
                }
        }
    }

    private fun saveSelection() {
        // Read before launching, so edits made after the save request do not change what is
        // written.
        val languages = _state.value.temporarySelection
        val autoDetect = _state.value.temporaryAutoDetect
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isLoading = true) }
            // The update gets the current config and changes only these two fields, keeping the
            // rest.
            updateUserConfigUseCase { it.copy(languages = languages, autoDetect = autoDetect) }
                .onSuccess {
                    debug { "Dictation languages saved: ${languages.map { it.code }}, auto-detect $autoDetect" }
                    _state.update {
                        // The saved values change only after the write succeeds; on failure the
                        // dialog stays open with its edits.
                        it.copy(selectedLanguages = languages, autoDetectEnabled = autoDetect, showDialog = false, isLoading = false)
                    }
                    _effect.emit(LanguageEffect.LanguagesSaved(languages.map { it.code }))
                }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false) }
                    errorReporter.report(error)
                }
        }
    }
}
