/*
 * Drives the quick note editor, exposing its state as a StateFlow and one-shot effects as a
 * SharedFlow. On creation it switches the transcription mode to LOCAL, starts collectors for the
 * coordinator's recording flags, completed transcriptions and enhancement events, and loads the
 * note when the route carried a noteId. Completed dictations are appended to the text, and
 * dictation and enhancement requests are forwarded to the transcript coordinator. Save and delete
 * go through their use cases; failures go to the error reporter and successes are emitted as
 * effects. onCleared restores the mode that was active before the editor opened.
 */
package com.almefen.flow.core.presentation.features.notes.editor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.mode.OperationMode
import com.almefen.flow.core.domain.mode.OperationModeSwitcher
import com.almefen.flow.core.domain.notes.usecases.DeleteNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.SaveQuickNoteUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEvent
import com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents
import kotlinx.coroutines.CoroutineExceptionHandler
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
 * Edits one quick note (the noteId route argument; none for a new note). While the editor is open
 * dictation runs in LOCAL mode, so the transcript comes here instead of being pasted elsewhere.
 */
@KoinViewModel
class QuickNoteEditorViewModel(
    private val transcriptCoordinator: TranscriptCoordinator,
    private val transcriptionEvents: TranscriptionEvents,
    @TranscriptionModeSwitcher private val transcriptionModeSwitcher: OperationModeSwitcher,
    private val saveQuickNoteUseCase: SaveQuickNoteUseCase,
    private val getNoteUseCase: GetNoteUseCase,
    private val deleteNoteUseCase: DeleteNoteUseCase,
    internal val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The single mutable source of editor state; the screen sees only the read-only view below.
     */
    internal val _state = MutableStateFlow(QuickNoteEditorState())
    val state: StateFlow<QuickNoteEditorState> = _state.asStateFlow()

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val _effect = MutableSharedFlow<QuickNoteEditorEffect>()
    val effect: SharedFlow<QuickNoteEditorEffect> = _effect.asSharedFlow()

    /**
     * Uncaught exceptions in coroutines launched with this handler go to it instead of being
     * rethrown.
     */
    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    /**
     * Read as a property initializer, which runs before the init block switches to LOCAL, so it
     * holds the mode from before the editor opened.
     */
    private val previousMode: OperationMode = transcriptionModeSwitcher.operationMode

    // The last dictation, the part of the note an enhancement replaces.
    internal var lastDictation: String = ""

    /**
     * The mode is switched before any collector starts, and each collector gets its own coroutine
     * so one suspending does not hold up the others.
     */
    init {
        transcriptionModeSwitcher.switchMode(OperationMode.LOCAL)
        observeTranscript()
        viewModelScope.launch(errorHandler) {
            transcriptionEvents.enhancementTranscriptionEvents
                .collect(QuickNoteEditorViewModelObserveEnhanceTranscriptionEventsClosure(this@QuickNoteEditorViewModel))
        }
        // With no noteId the editor starts empty, as a new note.
        loadNote()
    }

    /**
     * ContentChanged and Reset change state at once; NavigateBack launches only to emit its
     * effect; the rest go to the private methods below.
     */
    fun onEvent(event: QuickNoteEditorEvent) {
        when (event) {
            is QuickNoteEditorEvent.LoadNote -> loadNote()
            is QuickNoteEditorEvent.ContentChanged ->
                _state.update { it.copy(transcription = event.markdown, plainText = event.plainText) }
            is QuickNoteEditorEvent.ToggleDictation -> toggleDictation()
            is QuickNoteEditorEvent.EnhanceTranscription -> enhance()
            is QuickNoteEditorEvent.Save -> save()
            is QuickNoteEditorEvent.Delete -> delete()
            is QuickNoteEditorEvent.NavigateBack -> viewModelScope.launch { _effect.emit(QuickNoteEditorEffect.NavigateBack) }
            is QuickNoteEditorEvent.Reset -> _state.value = QuickNoteEditorState()
        }
    }

    private fun loadNote() {
        // The argument is read on every call, so a LoadNote event fetches the note again.
        val noteId = savedStateHandle.get<String>(NOTE_ID_KEY) ?: return
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isLoading = true) }
            // Success replaces the text with the stored content, overwriting any unsaved edits
            // held in state.
            when (val result = getNoteUseCase(noteId)) {
                is Result.Success -> _state.update {
                    it.copy(
                        note = result.data,
                        transcription = result.data.content,
                        plainText = result.data.plainText,
                        isLoading = false,
                    )
                }
                is Result.Failure -> {
                    // The loading flag is cleared before reporting, so a failure does not leave
                    // the screen loading.
                    _state.update { it.copy(isLoading = false) }
                    errorReporter.report(result.error)
                }
            }
        }
    }

    /**
     * Recording state follows the coordinator; each completed dictation is appended to the note as
     * a new paragraph and becomes the text enhancement starts from.
     */
    private fun observeTranscript() {
        viewModelScope.launch(errorHandler) {
            // Mirrors the coordinator's flags, which canEnhance and toggleDictation read.
            transcriptCoordinator.state.collect { transcript ->
                _state.update { it.copy(isRecording = transcript.isRecording, isProcessing = transcript.isProcessing) }
            }
        }
        // The completed transcription events, not the coordinator's Completed effect, which also
        // carries enhanced text.
        viewModelScope.launch(errorHandler) {
            transcriptionEvents.generateTranscriptionEvents
                .filterIsInstance<GenerateTranscriptionEvent.TranscriptionCompleted>()
                .collect { event ->
                    val dictated = (event.transcription.translation ?: event.transcription.transcript).trim()
                    // Empty or whitespace-only dictations leave the text and lastDictation
                    // unchanged.
                    if (dictated.isEmpty()) return@collect
                    lastDictation = dictated
                    _state.update {
                        // Example: text "Hello  " plus dictation "world" gives "Hello\n\nworld"; a
                        // blank text takes the dictation alone.
                        val text = if (it.transcription.isBlank()) dictated else it.transcription.trimEnd() + "\n\n" + dictated
                        // originalTranscription becomes the whole text after this dictation, not
                        // just the dictation, and makes canEnhance possible.
                        it.copy(transcription = text, originalTranscription = text)
                    }
                }
        }
    }

    private fun toggleDictation() {
        // Decided from the mirrored isRecording flag: while recording, stop; otherwise start a new
        // dictation.
        val event = if (_state.value.isRecording) TranscriptEvent.StopTranscription else TranscriptEvent.StartTranscription
        transcriptCoordinator.onEvent(event)
    }

    private fun enhance() {
        // Nothing is sent before any dictation, or while recording, processing or already
        // enhancing; this method only forwards to the coordinator.
        if (!_state.value.canEnhance) return
        transcriptCoordinator.onEvent(TranscriptEvent.EnhanceTranscription)
    }

    private fun save() {
        // State is captured before launching, so edits made during the save are not part of it.
        val current = _state.value
        // Blank plain text counts as nothing to save, whatever the markdown holds; a save already
        // running blocks another.
        if (current.isSaving || current.plainText.isBlank()) return
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isSaving = true) }
            // current.note is null for a new note; the returned note is kept, so the next save
            // passes it instead of null.
            when (val result = saveQuickNoteUseCase(current.note, current.transcription, current.plainText)) {
                is Result.Success -> {
                    _state.update { it.copy(note = result.data, isSaving = false) }
                    // Emitted after the state update; with no collector the effect is dropped.
                    _effect.emit(QuickNoteEditorEffect.Saved)
                }
                is Result.Failure -> {
                    _state.update { it.copy(isSaving = false) }
                    errorReporter.report(result.error)
                }
            }
        }
    }

    /** A note never saved is only discarded. */
    private fun delete() {
        val note = _state.value.note
        viewModelScope.launch(errorHandler) {
            // A never-saved note skips the use case and goes straight to Deleted.
            if (note != null) {
                val result = deleteNoteUseCase(note.id)
                if (result is Result.Failure) {
                    errorReporter.report(result.error)
                    // A failed delete emits no Deleted effect.
                    return@launch
                }
            }
            _effect.emit(QuickNoteEditorEffect.Deleted)
        }
    }

    override fun onCleared() {
        // Restores the mode captured at construction.
        transcriptionModeSwitcher.switchMode(previousMode)
        super.onCleared()
    }

    companion object {
        /**
         * Name of the route argument loadNote reads from SavedStateHandle.
         */
        const val NOTE_ID_KEY = "noteId"
    }
}
