/*
 * Holds the release-notes screen state in one StateFlow that the UI observes and changes only
 * through onEvent. Initialize loads the version list, selects the entry matching the running app
 * version (or the first entry), and clears the loading flag. When auto-show is requested and that
 * version is listed, it then records the notes as seen if they were not seen yet. The other events
 * only change the selected index, the expansion flags or the error message in a copy of the state.
 */
package com.almefen.flow.core.presentation.features.releasenotes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.releasenotes.usecase.GetCurrentReleaseNotesUseCase
import com.almefen.flow.core.domain.releasenotes.usecase.HasSeenReleaseNotesUseCase
import com.almefen.flow.core.domain.releasenotes.usecase.MarkReleaseNotesSeenUseCase
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class ReleaseNotesViewModel(
    private val getCurrentReleaseNotesUseCase: GetCurrentReleaseNotesUseCase,
    private val hasSeenReleaseNotesUseCase: HasSeenReleaseNotesUseCase,
    private val markReleaseNotesSeenUseCase: MarkReleaseNotesSeenUseCase,
    private val getEnvConfigUseCase: GetEnvConfigUseCase,
) : ViewModel(),
    Loggeable {
    /**
     * Every change goes through update, which applies each copy atomically, so two events landing
     * together do not overwrite each other's fields.
     */
    private val _state = MutableStateFlow(ReleaseNotesState())
    val state: StateFlow<ReleaseNotesState> = _state.asStateFlow()

    fun onEvent(event: ReleaseNotesEvent) {
        when (event) {
            is ReleaseNotesEvent.Initialize -> initialize(event.autoShow)
            is ReleaseNotesEvent.SelectVersion -> selectVersion(event.index)
            is ReleaseNotesEvent.ToggleFixes -> toggleFixes()
            is ReleaseNotesEvent.ToggleImprovements -> toggleImprovements()
            is ReleaseNotesEvent.DismissError -> _state.update { it.copy(errorMessage = null) }
        }
    }

    private fun initialize(autoShow: Boolean) {
        viewModelScope.launch {
            val result = getCurrentReleaseNotesUseCase()
            if (result is Result.Success) {
                val versions = result.data
                val appVersion = getEnvConfigUseCase().appVersion
                // Gives -1 when the app version is absent. For example, with versions 2.1 and 2.0
                // and app version 2.0 the index is 1; with app version 3.0 it is -1 and selection
                // falls back to 0.
                val currentIndex = versions.indexOfFirst { it.version == appVersion }
                _state.update {
                    it.copy(
                        isLoading = false,
                        versions = versions,
                        selectedIndex = if (currentIndex >= 0) currentIndex else 0,
                        isVersionsEmpty = versions.isEmpty(),
                    )
                }

                // Auto-show is consumed only if the current version was found
                if (autoShow && currentIndex >= 0) {
                    // Runs in the same coroutine after the state update, so the notes are already
                    // published before the seen check starts.
                    checkAndConsumeAutoShow()
                }
            }
            if (result is Result.Failure) {
                val error = result.error
                verbose { "Failed to load release notes: ${error.message}" }
                // Earlier versions and the earlier selection are kept, and only the loading flag
                // and the message change.
                _state.update { it.copy(isLoading = false, errorMessage = error.message) }
            }
        }
    }

    private fun selectVersion(index: Int) {
        _state.update { it.copy(selectedIndex = index) }
    }

    private fun toggleFixes() {
        _state.update { it.copy(isFixesExpanded = !it.isFixesExpanded) }
    }

    private fun toggleImprovements() {
        _state.update { it.copy(isImprovementsExpanded = !it.isImprovementsExpanded) }
    }

    /**
     * Check if the user has already seen the current version's release notes.
     * If not, mark them as seen.
     */
    private suspend fun checkAndConsumeAutoShow() {
        // Marks only when the check succeeds and reports not seen. A failed check is logged and
        // nothing is marked, so the next auto-show tries again.
        val seenResult = hasSeenReleaseNotesUseCase()
        if (seenResult is Result.Success && !seenResult.data) {
            val markResult = markReleaseNotesSeenUseCase()
            if (markResult is Result.Failure) {
                verbose { "Failed to mark release notes as seen: ${markResult.error.message}" }
            }
        }
        if (seenResult is Result.Failure) {
            verbose { "Failed to check seen status: ${seenResult.error.message}" }
        }
    }
}
