/*
 * Holds the state and one-shot effects for a dictionary screen, and turns UI events into calls on
 * the dictionary use cases. Each event goes through onEvent. Dialog edits change only the
 * in-memory state. Load, toggle, delete, add and edit launch coroutines in viewModelScope that
 * call a use case, then either merge the result into state or pass the failure to errorReporter.
 * Every launch uses the same errorHandler, and success paths publish effects through a separate
 * shared flow.
 */
package com.almefen.flow.core.presentation.features.dictionary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry
import com.almefen.flow.core.domain.dictionary.usecases.AddDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.DeleteDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryEntriesUseCase
import com.almefen.flow.core.domain.dictionary.usecases.ToggleDictionaryEntryUseCase
import com.almefen.flow.core.domain.dictionary.usecases.UpdateDictionaryEntryUseCase
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class DictionaryViewModel(
    private val getDictionaryEntriesUseCase: GetDictionaryEntriesUseCase,
    private val addDictionaryEntryUseCase: AddDictionaryEntryUseCase,
    private val deleteDictionaryEntryUseCase: DeleteDictionaryEntryUseCase,
    private val toggleDictionaryEntryUseCase: ToggleDictionaryEntryUseCase,
    private val updateDictionaryEntryUseCase: UpdateDictionaryEntryUseCase,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {

    /**
     * Only this class writes the screen state, and always through update with copy, so each change
     * is a compare-and-set on the whole immutable snapshot.
     */
    private val _state = MutableStateFlow(DictionaryState())
    val state: StateFlow<DictionaryState> = _state.asStateFlow()

    /**
     * Created with no replay or buffer, so an effect emitted while nothing collects is dropped,
     * and a late collector never sees earlier effects.
     */
    private val _effect = MutableSharedFlow<DictionaryEffect>()
    val effect: SharedFlow<DictionaryEffect> = _effect.asSharedFlow()

    /**
     * Catches exceptions thrown inside the launched coroutines; failures returned as
     * Result.Failure never reach it and go to errorReporter instead.
     */
    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    /**
     * Text and toggle events only copy fields into state; validation waits until a submit event.
     */
    fun onEvent(event: DictionaryEvent) {
        when (event) {
            is DictionaryEvent.LoadEntries -> loadEntries()
            is DictionaryEvent.SearchEntries ->
                _state.update { it.copy(searchQuery = event.query) }
            is DictionaryEvent.ToggleEntry -> toggleEntry(event.entryId, event.isEnabled)
            is DictionaryEvent.DeleteEntry -> deleteEntry(event.entryId)

            // Add dialog
            is DictionaryEvent.ShowAddDialog ->
                _state.update {
                    // Opening the add dialog clears its fields, so input left from an earlier
                    // dismissed or submitted dialog never shows up again.
                    it.copy(
                        showAddDialog = true,
                        addDialogTerm = "",
                        addDialogMisspelling = "",
                        addDialogIsCorrectionMode = false,
                    )
                }
            is DictionaryEvent.DismissAddDialog ->
                _state.update {
                    it.copy(
                        showAddDialog = false,
                        addDialogTerm = "",
                        addDialogMisspelling = "",
                        addDialogIsCorrectionMode = false,
                    )
                }
            is DictionaryEvent.UpdateAddDialogTerm ->
                _state.update { it.copy(addDialogTerm = event.term) }
            is DictionaryEvent.UpdateAddDialogMisspelling ->
                _state.update { it.copy(addDialogMisspelling = event.misspelling) }
            is DictionaryEvent.ToggleAddDialogCorrectionMode ->
                _state.update { it.copy(addDialogIsCorrectionMode = event.enabled) }
            is DictionaryEvent.SubmitAddDialog -> submitAdd()

            // Edit dialog
            is DictionaryEvent.ShowEditDialog -> showEditDialog(event.entryId)
            is DictionaryEvent.DismissEditDialog ->
                _state.update {
                    // Setting editingEntry to null also makes a later SubmitEditDialog return at
                    // once, because submitEdit needs a non-null editingEntry.
                    it.copy(
                        editingEntry = null,
                        editDialogTerm = "",
                        editDialogMisspelling = "",
                        editDialogIsCorrectionMode = false,
                    )
                }
            is DictionaryEvent.UpdateEditDialogTerm ->
                _state.update { it.copy(editDialogTerm = event.term) }
            is DictionaryEvent.UpdateEditDialogMisspelling ->
                _state.update { it.copy(editDialogMisspelling = event.misspelling) }
            is DictionaryEvent.ToggleEditDialogCorrectionMode ->
                _state.update { it.copy(editDialogIsCorrectionMode = event.enabled) }
            is DictionaryEvent.SubmitEditDialog -> submitEdit()
        }
    }

    /**
     * Each call launches a new coroutine, so overlapping loads can finish in any order, and
     * whichever finishes last sets entries.
     */
    private fun loadEntries() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isLoading = true) }
            when (val result = getDictionaryEntriesUseCase()) {
                is Result.Success -> {
                    val entries = result.data
                    _state.update { it.copy(entries = entries, isLoading = false) }
                }
                is Result.Failure -> {
                    val error = result.error
                    // On failure the old entries list stays and only the loading flag is cleared.
                    _state.update { it.copy(isLoading = false) }
                    errorReporter.report(error)
                }
            }
        }
    }

    /**
     * The local list changes only after the use case succeeds, and only the entry with a matching
     * id changes; an unknown id leaves the list as it was.
     */
    private fun toggleEntry(entryId: String, isEnabled: Boolean) {
        viewModelScope.launch(errorHandler) {
            when (val result = toggleDictionaryEntryUseCase(entryId, isEnabled)) {
                is Result.Success -> {
                    _state.update { state ->
                        state.copy(
                            entries = state.entries.map { entry ->
                                if (entry.id == entryId) entry.copy(isEnabled = isEnabled) else entry
                            }
                        )
                    }
                }
                is Result.Failure -> {
                    val error = result.error
                    errorReporter.report(error)
                }
            }
        }
    }

    /**
     * The entry is filtered out of the local list instead of reloading, and EntryDeleted is
     * emitted only after the state already lacks it.
     */
    private fun deleteEntry(entryId: String) {
        viewModelScope.launch(errorHandler) {
            when (val result = deleteDictionaryEntryUseCase(entryId)) {
                is Result.Success -> {
                    _state.update { state ->
                        state.copy(entries = state.entries.filter { it.id != entryId })
                    }
                    _effect.emit(DictionaryEffect.EntryDeleted)
                }
                is Result.Failure -> {
                    val error = result.error
                    errorReporter.report(error)
                }
            }
        }
    }

    /**
     * Both checks run on the caller's thread before any coroutine starts, and an invalid submit
     * returns silently with the dialog still open and isSaving unchanged.
     */
    private fun submitAdd() {
        val term = _state.value.addDialogTerm.trim()
        if (term.isBlank()) return

        // Outside correction mode the misspelling field is ignored even if it has text. Inside it,
        // "  teh " becomes "teh" and "   " becomes null.
        val misspelling = when {
            _state.value.addDialogIsCorrectionMode -> _state.value.addDialogMisspelling.trim().takeIf { it.isNotBlank() }
            else -> null
        }
        // In correction mode a blank misspelling ends the submit. For example, term "the" with
        // misspelling "  " sends nothing.
        if (_state.value.addDialogIsCorrectionMode && misspelling.isNullOrBlank()) return

        // isSaving stays true until the use case returns, then both branches set it back to false.
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isSaving = true) }
            when (val result = addDictionaryEntryUseCase(term, misspelling)) {
                is Result.Success -> {
                    _state.update {
                        it.copy(
                            isSaving = false,
                            showAddDialog = false,
                            addDialogTerm = "",
                            addDialogMisspelling = "",
                            addDialogIsCorrectionMode = false,
                        )
                    }
                    // The new entry is not inserted locally. The list is refreshed by loadEntries,
                    // which starts its own coroutine, so EntryAdded can reach the UI before the
                    // reloaded list does.
                    _effect.emit(DictionaryEffect.EntryAdded)
                    loadEntries()
                }
                is Result.Failure -> {
                    val error = result.error
                    _state.update { it.copy(isSaving = false) }
                    errorReporter.report(error)
                }
            }
        }
    }

    /**
     * Looks only at the entries already loaded into state; an id not in that list leaves the edit
     * dialog closed.
     */
    private fun showEditDialog(entryId: String) {
        val entry = _state.value.entries.find { it.id == entryId } ?: return
        _state.update {
            // A null misspelling is shown as an empty field, and correction mode starts from the
            // entry's isCorrection value.
            it.copy(
                editingEntry = entry,
                editDialogTerm = entry.term,
                editDialogMisspelling = entry.misspelling.orEmpty(),
                editDialogIsCorrectionMode = entry.isCorrection,
            )
        }
    }

    /**
     * Uses the same validation as submitAdd: trimmed non-blank term, plus a non-blank misspelling
     * in correction mode.
     */
    private fun submitEdit() {
        val entry = _state.value.editingEntry ?: return
        val term = _state.value.editDialogTerm.trim()
        if (term.isBlank()) return

        // Turning correction mode off saves the entry with a null misspelling, clearing any value
        // it had before.
        val misspelling = when {
            _state.value.editDialogIsCorrectionMode -> _state.value.editDialogMisspelling.trim().takeIf { it.isNotBlank() }
            else -> null
        }
        if (_state.value.editDialogIsCorrectionMode && misspelling.isNullOrBlank()) return

        // The updated entry is built before the coroutine starts, so later edits to the dialog
        // fields do not change what gets saved. updatedAt is the time of the submit.
        val updatedEntry = entry.copy(
            term = term,
            misspelling = misspelling,
            updatedAt = currentTimeMillis(),
        )

        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isSaving = true) }
            when (val result = updateDictionaryEntryUseCase(updatedEntry)) {
                is Result.Success -> {
                    _state.update { state ->
                        state.copy(
                            isSaving = false,
                            entries = state.entries.map {
                                // The stored list swaps in the exact object that was sent to the
                                // use case, matched by the original entry's id, instead of
                                // reloading.
                                if (it.id == entry.id) updatedEntry else it
                            },
                            editingEntry = null,
                            editDialogTerm = "",
                            editDialogMisspelling = "",
                            editDialogIsCorrectionMode = false,
                        )
                    }
                    // Emitted after the dialog fields are cleared; on failure the dialog stays
                    // open with the user's input kept.
                    _effect.emit(DictionaryEffect.EntryUpdated)
                }
                is Result.Failure -> {
                    val error = result.error
                    _state.update { it.copy(isSaving = false) }
                    errorReporter.report(error)
                }
            }
        }
    }
}
