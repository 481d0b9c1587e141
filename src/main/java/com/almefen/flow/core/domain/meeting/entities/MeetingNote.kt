package com.almefen.flow.core.domain.meeting.entities

/**
 * A recorded meeting: its transcript, the AI summary of it and [markdown], the editable note made
 * from that summary.
 */
data class MeetingNote(
    val id: String,
    val userId: String,
    val title: String,
    val summary: String?,
    val actionItems: List<String>,
    val keyTopics: List<String>,
    val decisions: List<String>,
    val followUps: List<String>,
    val meetingType: String?,
    val rawTranscript: String,
    val speakers: List<SpeakerSegment>,
    val meetingApp: String?,
    val durationSeconds: Double?,
    val markdown: String,
    val createdAt: Long,
    val updatedAt: Long,
)
