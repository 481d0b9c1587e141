/*
 * Defines the wire shape of a meeting note row and its speaker segments, as read from and written
 * to the backend. Properties with defaults decode from rows that lack those keys. id, user_id,
 * created_at and updated_at have no defaults, so a row missing any of them fails to decode. The
 * markdown property maps to the editable_markdown column.
 */
package com.almefen.flow.core.data.meeting.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A row of the meeting_notes table; list columns are JSON arrays, timestamps ISO-8601 strings.
 */
@Serializable
data class MeetingNoteDto(
    @SerialName("id") val id: String,
    @SerialName("user_id") val userId: String,
    @SerialName("title") val title: String = "",
    @SerialName("summary") val summary: String? = null,
    @SerialName("action_items") val actionItems: List<String> = emptyList(),
    @SerialName("key_topics") val keyTopics: List<String> = emptyList(),
    @SerialName("decisions") val decisions: List<String> = emptyList(),
    @SerialName("follow_ups") val followUps: List<String> = emptyList(),
    @SerialName("meeting_type") val meetingType: String? = null,
    @SerialName("raw_transcript") val rawTranscript: String = "",
    @SerialName("speakers") val speakers: List<SpeakerSegmentDto> = emptyList(),
    @SerialName("meeting_app") val meetingApp: String? = null,
    @SerialName("duration_seconds") val durationSeconds: Double? = null,
    @SerialName("editable_markdown") val markdown: String = "",
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
)

/**
 * Both fields default to empty text, so a segment missing either key still decodes.
 */
@Serializable
data class SpeakerSegmentDto(
    @SerialName("speaker") val speaker: String = "",
    @SerialName("text") val text: String = "",
)
