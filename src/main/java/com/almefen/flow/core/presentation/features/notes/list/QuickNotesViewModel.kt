/*
 * Holds the quick notes list state. LoadNotes fetches every note through the use case, keeps the
 * list in notes, and derives the visible items through the mapper, using the query held in state.
 * A Search event filters the kept notes again without fetching. On failure the loading flag is
 * cleared and the error goes to the error reporter; uncaught exceptions go to the factory's
 * handler.
 */
package com.almefen.flow.core.presentation.features.notes.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.audio.manager.AudioPlayerManager
import com.almefen.flow.core.domain.notes.usecases.GetNotesUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class QuickNotesViewModel(
    private val getNotesUseCase: GetNotesUseCase,
    private val audioPlayerManager: AudioPlayerManager,
    private val quickNotesMapper: QuickNotesMapper,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {

    private val _state = MutableStateFlow(QuickNotesState())
    val state: StateFlow<QuickNotesState> = _state.asStateFlow()

    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    fun onEvent(event: QuickNotesEvent) {
        when (event) {
            is QuickNotesEvent.LoadNotes -> loadNotes()
            is QuickNotesEvent.Search -> _state.update {
                // Filtering reads notes from the same state snapshot it updates, so query and
                // items always match one list; before any load there are no items.
                it.copy(searchQuery = event.query, items = quickNotesMapper.toItems(it.notes, event.query))
            }
        }
    }

    private fun loadNotes() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isLoading = true) }
            when (val result = getNotesUseCase()) {
                is Result.Success -> _state.update {
                    it.copy(
                        notes = result.data,
                        items = quickNotesMapper.toItems(result.data, it.searchQuery),
                        isLoading = false,
                    )
                }
                is Result.Failure -> {
                    _state.update { it.copy(isLoading = false) }
                    errorReporter.report(result.error)
                }
            }
        }
    }
}
