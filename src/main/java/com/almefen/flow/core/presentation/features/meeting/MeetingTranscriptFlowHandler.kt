/*
 * Serves two sides through one MutableStateFlow: the coordinator uses it as the
 * TranscriptFlowHandler for MEETING mode, and the recorder uses it as the
 * MeetingTranscriptController. The recorder calls beginMeeting to reset the state and switch
 * transcription into MEETING mode. The coordinator then reports the start, each segment and a
 * terminal outcome. Each outcome goes through finish, which accepts only the first per meeting,
 * marks the state finished and signals the bound processing callback. As a single, this one
 * instance and its segment list serve every recording.
 */
package com.almefen.flow.core.presentation.features.meeting

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.meeting.usecases.CombineMeetingTranscriptionUseCase
import com.almefen.flow.core.domain.mode.OperationMode
import com.almefen.flow.core.domain.mode.OperationModeSwitcher
import com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.features.root.coordinator.ProcessingCallback
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptFlowHandler
import com.almefen.flow.core.presentation.platform.input.ActiveInputHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * Transcript flow handler for the meeting mode: nothing is pasted; the final segments are kept as
 * the live transcript, the app in front when recording starts is taken as the meeting app, and
 * the completed transcription is handed to the meeting recorder through [transcriptState].
 */
@Single(binds = [MeetingTranscriptController::class])
class MeetingTranscriptFlowHandler(
    @TranscriptionModeSwitcher private val transcriptionModeSwitcher: OperationModeSwitcher,
    private val activeInputHandler: ActiveInputHandler,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : TranscriptFlowHandler, MeetingTranscriptController, Loggeable {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope. cleanup cancels only its
     * children, so the scope stays usable.
     */
    private val scope = CoroutineScope(contextProvider.io + SupervisorJob())
    private val errorHandler = errorHandlingFactory.handler()
    private val combineMeetingTranscription = CombineMeetingTranscriptionUseCase()

    /**
     * A no-op until the coordinator binds one, so a finish before binding signals nothing.
     */
    private var processingCallback: ProcessingCallback = ProcessingCallback {}
    /**
     * The mode endMeeting returns to; STANDARD until a meeting begins from another mode.
     */
    private var modeBeforeMeeting: OperationMode = OperationMode.STANDARD
    /**
     * Every read and write goes through synchronized on the list itself.
     */
    private val finalSegments = mutableListOf<String>()

    private val _transcriptState = MutableStateFlow(MeetingTranscriptState())
    override val transcriptState: StateFlow<MeetingTranscriptState> = _transcriptState.asStateFlow()

    override val mode: OperationMode
        get() = OperationMode.MEETING

    override fun beginMeeting() {
        synchronized(finalSegments) { finalSegments.clear() }
        _transcriptState.value = MeetingTranscriptState()
        val current = transcriptionModeSwitcher.operationMode
        // If transcription is already in MEETING, the saved mode is kept rather than overwritten,
        // so endMeeting never switches back into MEETING.
        if (current != OperationMode.MEETING) modeBeforeMeeting = current
        transcriptionModeSwitcher.switchMode(OperationMode.MEETING)
    }

    override fun endMeeting() {
        // Switches only while still in MEETING, so repeated calls, or calls after the mode was
        // changed elsewhere, leave it alone.
        if (transcriptionModeSwitcher.operationMode == OperationMode.MEETING) {
            transcriptionModeSwitcher.switchMode(modeBeforeMeeting)
        }
    }

    override fun bindProcessingCallback(callback: ProcessingCallback) {
        // Replaced on each bind; finish signals the one bound last.
        processingCallback = callback
    }

    override fun onStartTranscription() {
        scope.launch(errorHandler) {
            // Runs on the io scope, so the app name may be written after the first segments have
            // arrived.
            val app = activeInputHandler.getFrontmostApp()
            info { "Meeting recording started in front of '$app'" }
            // A null or blank app name is stored as null.
            _transcriptState.update { it.copy(meetingApp = app?.takeIf { name -> name.isNotBlank() }) }
        }
    }

    override fun onTranscriptionSegment(event: GenerateTranscriptionEvent.TranscriptionSegment) {
        val text = event.segment.transcript
        // Non-final text only replaces partialText and never enters the segment list.
        if (!event.segment.speechFinal) {
            _transcriptState.update { it.copy(partialText = text) }
            return
        }
        val live = synchronized(finalSegments) {
            // Blank final segments are not kept, but a final one still clears partialText and
            // rebuilds the live text.
            if (text.isNotBlank()) finalSegments.add(text)
            // Combined inside the lock, so each call sees one consistent list.
            combineMeetingTranscription(finalSegments)
        }
        _transcriptState.update { it.copy(liveTranscript = live, partialText = "") }
    }

    override fun onTranscriptionCompleted(event: GenerateTranscriptionEvent.TranscriptionCompleted) {
        // The whole transcription is the reference; the live text stands in when it came back
        // empty.
        val transcript = event.transcription.transcript.ifBlank { _transcriptState.value.liveTranscript }
        finish { it.copy(transcript = transcript, partialText = "") }
    }

    override fun onTranscriptionEmpty() {
        // Nothing was recognized, so the finished transcript is empty.
        finish { it.copy(transcript = "", partialText = "") }
    }

    override fun onRecordingCancelled() {
        // A cancelled recording also finishes with an empty transcript, which releases the
        // processing callback.
        finish { it.copy(transcript = "", partialText = "") }
    }

    override fun onGenerateTranscriptionFailed(event: GenerateTranscriptionEvent.Failed) {
        // The transcript is left as it was; the recorder stops on the error.
        finish { it.copy(error = event.error, partialText = "") }
    }

    override fun onProcessingTimeout() {
        // A timeout keeps the final segments heard so far as the transcript.
        finish { it.copy(transcript = it.liveTranscript, partialText = "") }
    }

    private fun finish(transform: (MeetingTranscriptState) -> MeetingTranscriptState) {
        // Only the first outcome after beginMeeting counts; later ones neither change the state
        // nor call the processing callback again.
        if (_transcriptState.value.isFinished) return
        // isFinished is set after the transform runs, so no transform can leave it false.
        _transcriptState.update { transform(it).copy(isFinished = true) }
        processingCallback.onProcessingCompleted()
    }

    override fun cleanup() {
        // Cancels pending front-app lookups but keeps the scope, so the singleton can run another
        // meeting.
        scope.coroutineContext.cancelChildren()
    }
}
