/*
 * Backs the meeting note detail screen. On creation it reads the note id from the saved state,
 * loads the note from the repository into state, and keeps the loaded note in a field as the base
 * for saves. Markdown and chat input edits only update state. Saving writes a copy of the kept
 * note with the edited markdown, and deleting uses the loaded id, then emits Deleted. A chat
 * question goes to the AI text repository with a system prompt built from the loaded title,
 * summary and transcript. Every failure is reported; load and chat failures are also kept in
 * state.
 */
package com.almefen.flow.core.presentation.features.meeting.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.audio.entities.PromptBundle
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.meeting.usecases.DeleteMeetingNoteUseCase
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.utils.toLocalDateTime
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.CoroutineExceptionHandler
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
 * One meeting note (the meetingNoteId route argument): read it, edit its markdown, delete it, and
 * ask the AI questions answered from its transcript.
 */
@KoinViewModel
class MeetingNoteDetailViewModel(
    private val meetingNotesRepository: MeetingNotesRepository,
    private val deleteMeetingNoteUseCase: DeleteMeetingNoteUseCase,
    private val aiTextRepository: AITextRepository,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _state = MutableStateFlow(MeetingNoteDetailState())
    val state: StateFlow<MeetingNoteDetailState> = _state.asStateFlow()

    private val _effect = MutableSharedFlow<MeetingNoteDetailEffect>()
    val effect: SharedFlow<MeetingNoteDetailEffect> = _effect.asSharedFlow()

    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    /**
     * The note as last loaded or saved. Saves copy it, so fields the screen does not edit are
     * written back unchanged; while it is null, saveMarkdown does nothing.
     */
    private var meetingNote: MeetingNote? = null

    init {
        // Loads at creation; LoadMeetingNote loads again later, for example after a failure.
        load()
    }

    fun onEvent(event: MeetingNoteDetailEvent) {
        when (event) {
            is MeetingNoteDetailEvent.LoadMeetingNote -> load()
            is MeetingNoteDetailEvent.UpdateMarkdown -> _state.update { it.copy(editableMarkdown = event.markdown) }
            is MeetingNoteDetailEvent.SaveMarkdown -> saveMarkdown()
            is MeetingNoteDetailEvent.DeleteMeetingNote -> delete()
            is MeetingNoteDetailEvent.UpdateChatInput -> _state.update { it.copy(chatInput = event.text) }
            is MeetingNoteDetailEvent.SendChatMessage -> sendChatMessage()
        }
    }

    private fun load() {
        // Without the route argument, nothing is loaded.
        val id = savedStateHandle.get<String>(MEETING_NOTE_ID_KEY) ?: return
        viewModelScope.launch(errorHandler) {
            // The error is cleared so a retry hides the previous failure while it loads.
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = meetingNotesRepository.getMeetingNote(id)) {
                is Result.Success -> {
                    val note = result.data
                    meetingNote = note
                    // A load overwrites editableMarkdown with the stored markdown, so unsaved
                    // edits are lost; only the date part of createdAt is kept.
                    _state.update {
                        it.copy(
                            meetingNoteId = note.id,
                            title = note.title,
                            summary = note.summary,
                            actionItems = note.actionItems,
                            keyTopics = note.keyTopics,
                            decisions = note.decisions,
                            followUps = note.followUps,
                            meetingType = note.meetingType,
                            rawTranscript = note.rawTranscript,
                            speakers = note.speakers,
                            meetingApp = note.meetingApp,
                            durationSeconds = note.durationSeconds,
                            createdAt = note.createdAt.toLocalDateTime().date,
                            editableMarkdown = note.markdown,
                            isLoading = false,
                        )
                    }
                }
                is Result.Failure -> {
                    _state.update { it.copy(isLoading = false, error = result.error) }
                    errorReporter.report(result.error)
                }
            }
        }
    }

    private fun saveMarkdown() {
        val note = meetingNote ?: return
        val markdown = _state.value.editableMarkdown
        // Nothing is written when the text equals the stored markdown or a save is running.
        // Example: loading "A", typing "AB" and then deleting back to "A" makes SaveMarkdown do
        // nothing.
        if (markdown == note.markdown || _state.value.isSaving) return
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isSaving = true) }
            // Only markdown and updatedAt change; all other fields come from the kept note.
            when (val result = meetingNotesRepository.saveMeetingNote(note.copy(markdown = markdown, updatedAt = currentTimeMillis()))) {
                is Result.Success -> {
                    // The saved note becomes the new base, so saving the same text again is
                    // skipped.
                    meetingNote = result.data
                    _state.update { it.copy(isSaving = false) }
                    _effect.emit(MeetingNoteDetailEffect.Saved)
                }
                is Result.Failure -> {
                    _state.update { it.copy(isSaving = false) }
                    errorReporter.report(result.error)
                }
            }
        }
    }

    private fun delete() {
        // The id comes from the loaded state, not from the route argument, so nothing is deleted
        // while it is empty.
        val id = _state.value.meetingNoteId.ifEmpty { return }
        viewModelScope.launch(errorHandler) {
            // State is left as it is on success; only the Deleted effect is emitted.
            when (val result = deleteMeetingNoteUseCase(id)) {
                is Result.Success -> _effect.emit(MeetingNoteDetailEffect.Deleted)
                is Result.Failure -> errorReporter.report(result.error)
            }
        }
    }

    /**
     * The question joins the chat at once; the answer, or the error in its place, follows when the
     * AI replies. The AI is given the summary and the transcript to answer from.
     */
    private fun sendChatMessage() {
        val current = _state.value
        // The trimmed question is what is shown and sent, and whitespace-only input is dropped.
        val question = current.chatInput.trim()
        // One question at a time: while a reply is pending, further sends are ignored.
        if (question.isEmpty() || current.isChatLoading || current.meetingNoteId.isEmpty()) return
        _state.update {
            // The question is appended and the input cleared in one update, before the request
            // starts.
            it.copy(chatMessages = it.chatMessages + ChatMessage(text = question, isUser = true), chatInput = "", isChatLoading = true)
        }
        viewModelScope.launch(errorHandler) {
            // Built from current, read before the update. Earlier chat messages are not sent; the
            // AI gets only this question with the meeting context.
            val prompts = PromptBundle(systemPrompt = chatSystemPrompt(current), userPrompt = question)
            val reply = when (val result = aiTextRepository.generateCompletion(prompts)) {
                is Result.Success -> ChatMessage(text = result.data.trim(), isUser = false)
                is Result.Failure -> {
                    errorReporter.report(result.error)
                    // A failed reply is still appended, with empty text and the error, so
                    // isChatLoading is cleared and the question keeps a reply.
                    ChatMessage(text = "", isUser = false, error = result.error)
                }
            }
            // Appends to the list as it is now, not as it was at send time.
            _state.update { it.copy(chatMessages = it.chatMessages + reply, isChatLoading = false) }
        }
    }

    /**
     * The summary line is left out when the summary is null; the title and transcript are always
     * included.
     */
    private fun chatSystemPrompt(state: MeetingNoteDetailState): String = buildString {
        appendLine("You answer questions about one meeting, using only its transcript and summary below.")
        appendLine("If the answer is not in them, say so. Answer briefly, in the language of the question.")
        appendLine()
        appendLine("Meeting: ${state.title}")
        state.summary?.let { appendLine("Summary: $it") }
        appendLine("Transcript:")
        append(state.rawTranscript)
    }

    companion object {
        /**
         * The saved-state key load reads the note id from.
         */
        const val MEETING_NOTE_ID_KEY = "meetingNoteId"
    }
}
