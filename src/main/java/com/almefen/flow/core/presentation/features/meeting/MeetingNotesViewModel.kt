/*
 * Keeps the meeting notes list for its screen: LoadMeetingNotes fetches every note through the get
 * use case into the state flow, and DeleteMeetingNote removes one through the delete use case.
 * Each event launches its own coroutine in viewModelScope with the shared exception handler. A
 * Result.Failure goes to the error reporter and leaves the list as it was.
 */
package com.almefen.flow.core.presentation.features.meeting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.meeting.usecases.DeleteMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.GetMeetingNotesUseCase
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
class MeetingNotesViewModel(
    private val getMeetingNotesUseCase: GetMeetingNotesUseCase,
    private val deleteMeetingNoteUseCase: DeleteMeetingNoteUseCase,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {

    /**
     * Only this view model writes the state; the screen reads the read-only [state] view of it.
     */
    private val _state = MutableStateFlow(MeetingNotesState())
    val state: StateFlow<MeetingNotesState> = _state.asStateFlow()

    /**
     * Passed to each launch, so exceptions thrown inside the coroutines, rather than returned as
     * Result.Failure, reach this handler.
     */
    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    fun onEvent(event: MeetingNotesEvent) {
        when (event) {
            is MeetingNotesEvent.LoadMeetingNotes -> load()
            is MeetingNotesEvent.DeleteMeetingNote -> delete(event.meetingNoteId)
        }
    }

    private fun load() {
        viewModelScope.launch(errorHandler) {
            // isLoading is set before the call and cleared on both outcomes; on success the list
            // is replaced as a whole.
            _state.update { it.copy(isLoading = true) }
            when (val result = getMeetingNotesUseCase()) {
                is Result.Success -> _state.update { it.copy(meetingNotes = result.data, isLoading = false) }
                is Result.Failure -> {
                    // On failure the previous list stays on screen; only the loading flag is
                    // dropped.
                    _state.update { it.copy(isLoading = false) }
                    errorReporter.report(result.error)
                }
            }
        }
    }

    /** The row leaves the list only once the backend has deleted it. */
    private fun delete(meetingNoteId: String) {
        viewModelScope.launch(errorHandler) {
            // Each delete runs in its own coroutine, so deletes of different ids can overlap; each
            // one filters only its own id out of whatever list is current when it finishes.
            when (val result = deleteMeetingNoteUseCase(meetingNoteId)) {
                is Result.Success -> _state.update { state ->
                    state.copy(meetingNotes = state.meetingNotes.filterNot { it.id == meetingNoteId })
                }
                is Result.Failure -> errorReporter.report(result.error)
            }
        }
    }
}
