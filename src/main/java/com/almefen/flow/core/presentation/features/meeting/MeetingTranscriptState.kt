package com.almefen.flow.core.presentation.features.meeting

import com.almefen.flow.core.domain.values.AppError

/**
 * The transcript of the meeting being recorded. [liveTranscript] grows with each final segment
 * while recording, [partialText] is the words not yet final. When the recording has been
 * transcribed [isFinished] is set and [transcript] holds the whole text (empty when nothing was
 * recognized), or [error] why it failed.
 */
data class MeetingTranscriptState(
    val liveTranscript: String = "",
    val partialText: String = "",
    val meetingApp: String? = null,
    val isFinished: Boolean = false,
    val transcript: String = "",
    val error: AppError? = null,
)
