/*
 * Describes a meeting note detail screen as one immutable value: note content and insights, a
 * transcript with speaker segments, an editable Markdown body, loading, saving and error flags,
 * and a chat thread with its draft input.
 */
package com.almefen.flow.core.presentation.features.meeting.detail

import com.almefen.flow.core.domain.meeting.entities.SpeakerSegment
import com.almefen.flow.core.domain.values.AppError
import kotlinx.datetime.LocalDate

/**
 * Defaults describe a screen still loading, with empty content and no note id; as a data class,
 * copy can change single fields and keep the rest.
 */
data class MeetingNoteDetailState(
    val meetingNoteId: String = "",
    val title: String = "",
    val summary: String? = null,
    val actionItems: List<String> = emptyList(),
    val keyTopics: List<String> = emptyList(),
    val decisions: List<String> = emptyList(),
    val followUps: List<String> = emptyList(),
    val meetingType: String? = null,
    val rawTranscript: String = "",
    val speakers: List<SpeakerSegment> = emptyList(),
    val meetingApp: String? = null,
    val durationSeconds: Double? = null,
    val createdAt: LocalDate? = null,
    val editableMarkdown: String = "",
    val isSaving: Boolean = false,
    val isLoading: Boolean = true,
    val error: AppError? = null,
    val chatMessages: List<ChatMessage> = emptyList(),
    val chatInput: String = "",
    val isChatLoading: Boolean = false
) {
}
