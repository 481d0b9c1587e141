package com.almefen.flow.core.domain.meeting.entities

/**
 * The AI's summary of a meeting transcript.
 */
data class MeetingSummary(
    val title: String,
    val summary: String?,
    val actionItems: List<String>,
    val keyTopics: List<String>,
    val decisions: List<String>,
    val followUps: List<String>,
    val meetingType: String?,
    val speakers: List<SpeakerSegment>,
)
