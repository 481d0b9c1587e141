package com.almefen.flow.core.domain.meeting.entities

/**
 * A transcript made ready for summarizing: [transcript] is what the AI is sent (cut to the size
 * limit when [isTruncated]), [fullTranscript] what the note keeps.
 */
data class MeetingSummaryInput(
    val transcript: String,
    val fullTranscript: String,
    val isTruncated: Boolean,
    val meetingApp: String?,
    val durationSeconds: Double?,
)
