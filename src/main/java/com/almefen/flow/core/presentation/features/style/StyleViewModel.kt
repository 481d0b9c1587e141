/*
 * Holds the style screen's state: the four context styles, the selected context and a fixed list
 * of options, one per MessageStyle entry. LoadStyle fills the styles from the stored profile of
 * the current user. SelectStyle changes the state at once and then saves the style into the stored
 * profile in a coroutine, with saves serialized by a mutex. Failures are only logged with warn, so
 * the state keeps what it showed, including a selection whose save failed.
 */
package com.almefen.flow.core.presentation.features.style

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.personalization.entities.MessageStyle
import com.almefen.flow.core.domain.personalization.entities.UserDictationProfile
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.android.annotation.KoinViewModel

/**
 * Reads the user's style per writing context from the dictation profile and writes a selection
 * back to it, where the AI prompt picks it up.
 */
@KoinViewModel
class StyleViewModel(
    private val personalizationRepository: PersonalizationRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
) : ViewModel(), Loggeable {

    /**
     * The options are built once from MessageStyle.entries, so they follow the enum's declaration
     * order.
     */
    private val _state = MutableStateFlow(StyleState(styleOptions = MessageStyle.entries.map { StyleOption(it) }))
    val state: StateFlow<StyleState> = _state.asStateFlow()

    // Saves read the stored profile and write it back; one at a time, in the order selected.
    private val saveMutex = Mutex()

    fun onEvent(event: StyleEvent) {
        when (event) {
            StyleEvent.LoadStyle -> loadStyle()
            is StyleEvent.SelectContext -> _state.update { it.copy(selectedContext = event.context) }
            is StyleEvent.SelectStyle -> selectStyle(event.style)
        }
    }

    private fun loadStyle() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            // The user id lookup and the profile read are chained with flatMap, so a failure of
            // either one ends in the Failure branch.
            when (val result = getUserIdUseCase().flatMap { personalizationRepository.getProfile(it) }) {
                is Result.Success -> {
                    val profile = result.data
                    _state.update {
                        it.copy(
                            personalMessagesStyle = profile.personalMessagesStyle,
                            workMessagesStyle = profile.workMessagesStyle,
                            emailStyle = profile.emailStyle,
                            otherStyle = profile.otherStyle,
                            isLoading = false,
                        )
                    }
                }
                is Result.Failure -> {
                    // On failure the styles keep whatever the state held before, and only the
                    // loading flag is cleared.
                    _state.update { it.copy(isLoading = false) }
                    warn { "Style not loaded: ${result.error}" }
                }
            }
        }
    }

    /**
     * The selection shows at once; the stored profile is read again before writing, so its other
     * fields (terms learned meanwhile) keep their current values.
     */
    private fun selectStyle(style: MessageStyle) {
        // The context is captured before the update and handed to the save, so switching context
        // while the save waits does not change which style is written.
        val context = _state.value.selectedContext
        _state.update { state ->
            when (context) {
                StyleContext.PERSONAL_MESSAGES -> state.copy(personalMessagesStyle = style)
                StyleContext.WORK_MESSAGES -> state.copy(workMessagesStyle = style)
                StyleContext.EMAIL -> state.copy(emailStyle = style)
                StyleContext.OTHER -> state.copy(otherStyle = style)
            }
        }
        viewModelScope.launch {
            // The lock spans both the fresh read and the save, so a second selection reads a
            // profile that already holds the first one's style.
            val result = saveMutex.withLock {
                getUserIdUseCase()
                    .flatMap { personalizationRepository.getProfile(it) }
                    .flatMap { personalizationRepository.saveProfile(it.withStyle(context, style)) }
            }
            if (result is Result.Failure) warn { "Style not saved: ${result.error}" }
        }
    }

    /**
     * Sets only the style of the given context and stamps updatedAt with the current time; every
     * other field keeps the value just read from storage.
     */
    private fun UserDictationProfile.withStyle(context: StyleContext, style: MessageStyle): UserDictationProfile {
        val now = currentTimeMillis()
        return when (context) {
            StyleContext.PERSONAL_MESSAGES -> copy(personalMessagesStyle = style, updatedAt = now)
            StyleContext.WORK_MESSAGES -> copy(workMessagesStyle = style, updatedAt = now)
            StyleContext.EMAIL -> copy(emailStyle = style, updatedAt = now)
            StyleContext.OTHER -> copy(otherStyle = style, updatedAt = now)
        }
    }
}
