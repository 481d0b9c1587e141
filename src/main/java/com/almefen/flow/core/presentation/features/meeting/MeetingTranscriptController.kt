package com.almefen.flow.core.presentation.features.meeting

import kotlinx.coroutines.flow.StateFlow

/**
 * The meeting recorder's side of the meeting transcript flow: it puts transcription into meeting
 * mode for one recording and reads the transcript as it comes.
 */
interface MeetingTranscriptController {
    /**
     * Holds the live transcript while recording, then a state with isFinished set once the
     * recording's outcome is known.
     */
    val transcriptState: StateFlow<MeetingTranscriptState>

    /** Clears the last transcript and routes the next recording to the meeting flow. */
    fun beginMeeting()

    /** Gives transcription back to the mode it had before [beginMeeting]. */
    fun endMeeting()
}
