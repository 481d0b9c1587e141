/*
 * Drives one meeting recording through IDLE, CHECKING_LIMIT, RECORDING, TRANSCRIBING, SUMMARIZING
 * and SAVING, and back to IDLE. StartRecording checks the limit, then switches the transcript
 * controller into meeting mode and starts three things: a per-second timer, a collector of the
 * controller's transcript, and the coordinator's transcription. StopRecording asks the coordinator
 * to stop. When the collector sees a finished transcript it summarizes and saves it. Any failure
 * drops back to IDLE, keeps the error in state and reports it; Cancel tears everything down from
 * any phase and navigates back.
 */
package com.almefen.flow.core.presentation.features.meeting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.meeting.entities.MeetingError
import com.almefen.flow.core.domain.meeting.usecases.CheckMeetingRecordingLimitUseCase
import com.almefen.flow.core.domain.meeting.usecases.PrepareMeetingSummaryInputUseCase
import com.almefen.flow.core.domain.meeting.usecases.SaveMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.SummarizeMeetingUseCase
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * Records a meeting: checks the recording limit, records in meeting mode with a live transcript,
 * then summarizes the transcript and saves it as a meeting note.
 */
@KoinViewModel
class MeetingRecorderViewModel(
    private val transcriptCoordinator: TranscriptCoordinator,
    private val meetingTranscriptController: MeetingTranscriptController,
    private val checkMeetingRecordingLimitUseCase: CheckMeetingRecordingLimitUseCase,
    private val prepareMeetingSummaryInputUseCase: PrepareMeetingSummaryInputUseCase,
    private val summarizeMeetingUseCase: SummarizeMeetingUseCase,
    private val saveMeetingNoteUseCase: SaveMeetingNoteUseCase,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {

    private val _state = MutableStateFlow(MeetingRecorderState())
    val state: StateFlow<MeetingRecorderState> = _state.asStateFlow()

    /**
     * No replay: an effect emitted while the screen is not collecting is lost.
     */
    private val _effect = MutableSharedFlow<MeetingRecorderEffect>()
    val effect: SharedFlow<MeetingRecorderEffect> = _effect.asSharedFlow()

    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    /**
     * Set when recording starts. stoppedAtMillis is set when StopRecording arrives; both feed the
     * duration in summarizeAndSave.
     */
    private var startedAtMillis: Long = 0
    private var stoppedAtMillis: Long = 0
    /**
     * Held so cancel can stop each one: startJob runs the limit check, timerJob the
     * elapsed-seconds ticker and transcriptJob the transcript collector.
     */
    private var timerJob: Job? = null
    private var transcriptJob: Job? = null
    private var startJob: Job? = null

    fun onEvent(event: MeetingRecorderEvent) {
        when (event) {
            is MeetingRecorderEvent.StartRecording -> startRecording()
            is MeetingRecorderEvent.StopRecording -> stopRecording()
            is MeetingRecorderEvent.Cancel -> cancel()
        }
    }

    private fun startRecording() {
        // Only IDLE accepts a start, so a second tap during the check or the recording is ignored.
        if (_state.value.phase != MeetingRecorderPhase.IDLE) return
        // The phase moves before the coroutine launches, which blocks a second start issued before
        // the coroutine runs; the last refusal and error are cleared.
        _state.update { it.copy(phase = MeetingRecorderPhase.CHECKING_LIMIT, limitReached = false, error = null) }
        startJob = viewModelScope.launch(errorHandler) {
            val limit = checkMeetingRecordingLimitUseCase()
            // A Cancel during the limit check cancels startJob, and this stops the coroutine
            // before meeting mode is switched on or anything is started.
            ensureActive()
            if (limit is Result.Failure) {
                _state.update {
                    it.copy(
                        phase = MeetingRecorderPhase.IDLE,
                        limitReached = limit.error is MeetingError.RecordingLimitReached,
                        error = limit.error,
                    )
                }
                errorReporter.report(limit.error)
                return@launch
            }
            // Meeting mode is switched on before transcription starts, so this recording goes to
            // the meeting flow.
            meetingTranscriptController.beginMeeting()
            startedAtMillis = currentTimeMillis()
            // Replaces the whole state, dropping any earlier transcript, elapsed time and error.
            _state.update { MeetingRecorderState(phase = MeetingRecorderPhase.RECORDING) }
            // beginMeeting has just reset the controller's state, so the collector first sees an
            // empty, unfinished transcript.
            observeTranscript()
            // Launched in viewModelScope, not as a child of startJob, so it outlives this
            // coroutine; it stops only through timerJob.
            timerJob = viewModelScope.launch {
                while (isActive) {
                    // Recomputed from the start time on each tick, so the count does not drift:
                    // 65,400 ms after start it shows 65, because integer division drops the
                    // fraction.
                    _state.update { it.copy(elapsedSeconds = (currentTimeMillis() - startedAtMillis) / 1000) }
                    delay(1000)
                }
            }
            transcriptCoordinator.onEvent(TranscriptEvent.StartTranscription)
        }
    }

    private fun stopRecording() {
        // Only RECORDING can stop. The collector started in startRecording takes the result from
        // here.
        if (_state.value.phase != MeetingRecorderPhase.RECORDING) return
        // Kept so the duration ends at the stop tap, not when the transcription arrives.
        stoppedAtMillis = currentTimeMillis()
        timerJob?.cancel()
        _state.update { it.copy(phase = MeetingRecorderPhase.TRANSCRIBING) }
        transcriptCoordinator.onEvent(TranscriptEvent.StopTranscription)
    }

    private fun cancel() {
        // Read before anything is reset, because the phase decides whether the coordinator has a
        // recording to cancel.
        val phase = _state.value.phase
        startJob?.cancel()
        timerJob?.cancel()
        transcriptJob?.cancel()
        // Only in these two phases has transcription started without a result yet. In
        // CHECKING_LIMIT nothing was started, and from SUMMARIZING on the recording is already
        // over.
        if (phase == MeetingRecorderPhase.RECORDING || phase == MeetingRecorderPhase.TRANSCRIBING) {
            transcriptCoordinator.onEvent(TranscriptEvent.CancelRecording())
        }
        // Called in every phase; endMeeting switches the mode back only while it is still MEETING,
        // so an extra call changes nothing.
        meetingTranscriptController.endMeeting()
        // Reset to IDLE before the navigate-back effect is emitted.
        _state.value = MeetingRecorderState()
        viewModelScope.launch { _effect.emit(MeetingRecorderEffect.NavigateBack) }
    }

    private fun observeTranscript() {
        // Any earlier collector is cancelled, so only one writes the transcript into state.
        transcriptJob?.cancel()
        transcriptJob = viewModelScope.launch(errorHandler) {
            meetingTranscriptController.transcriptState.collect { transcript ->
                _state.update { it.copy(liveTranscript = transcript.liveTranscript, partialText = transcript.partialText) }
                // The flow handler sets isFinished once per meeting. The mode is handed back and
                // the timer stopped before the slower summarize and save.
                if (transcript.isFinished) {
                    meetingTranscriptController.endMeeting()
                    timerJob?.cancel()
                    // Runs inside the collector, so no further value is taken until it returns.
                    // The next line then cancels this same job, which ends the collection.
                    summarizeAndSave(transcript)
                    transcriptJob?.cancel()
                }
            }
        }
    }

    private suspend fun summarizeAndSave(transcript: MeetingTranscriptState) {
        // A transcription error ends here, before the duration is computed or any use case is
        // called.
        transcript.error?.let { return fail(it) }
        // When the recording ended without StopRecording, stoppedAtMillis still holds an earlier
        // stop or 0, which is not later than the start, so now is used instead. Example: start at
        // 10,000 and stop at 70,500 gives 60.5 seconds.
        val end = if (stoppedAtMillis > startedAtMillis) stoppedAtMillis else currentTimeMillis()
        // Kept as a fractional count of seconds, not rounded.
        val durationSeconds = (end - startedAtMillis) / 1000.0
        val input = when (val r = prepareMeetingSummaryInputUseCase(transcript.transcript, transcript.meetingApp, durationSeconds)) {
            is Result.Success -> r.data
            is Result.Failure -> return fail(r.error)
        }
        // While summarizing, the screen shows the prepared full transcript in place of the live
        // one.
        _state.update { it.copy(phase = MeetingRecorderPhase.SUMMARIZING, liveTranscript = input.fullTranscript, partialText = "") }
        val summary = when (val r = summarizeMeetingUseCase(input)) {
            is Result.Success -> r.data
            is Result.Failure -> return fail(r.error)
        }
        _state.update { it.copy(phase = MeetingRecorderPhase.SAVING) }
        when (val r = saveMeetingNoteUseCase(summary, input)) {
            is Result.Success -> {
                // Reset to a fresh IDLE state before the saved note's id is emitted.
                _state.value = MeetingRecorderState()
                _effect.emit(MeetingRecorderEffect.MeetingNoteSaved(r.data.id))
            }
            is Result.Failure -> fail(r.error)
        }
    }

    /**
     * Every failure path ends here. Going to IDLE lets a new StartRecording through; the
     * transcript and elapsed time stay in state.
     */
    private fun fail(error: AppError) {
        _state.update { it.copy(phase = MeetingRecorderPhase.IDLE, error = error) }
        errorReporter.report(error)
    }

    /**
     * Hands the transcription mode back if the view model goes away mid-recording; its coroutines
     * end with viewModelScope.
     */
    override fun onCleared() {
        meetingTranscriptController.endMeeting()
        super.onCleared()
    }
}
