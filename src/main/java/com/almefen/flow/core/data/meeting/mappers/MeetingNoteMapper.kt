/*
 * Converts meeting notes between the domain model and the network row in both directions, for the
 * repository to use before writes and after reads. Every field is copied under the same name. Only
 * the two timestamps change form, through toTimeString and toTimeMillis, and the speaker list is
 * rebuilt element by element.
 */
package com.almefen.flow.core.data.meeting.mappers

import com.almefen.flow.core.data.meeting.network.dto.MeetingNoteDto
import com.almefen.flow.core.data.meeting.network.dto.SpeakerSegmentDto
import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.meeting.entities.SpeakerSegment
import com.almefen.flow.core.domain.utils.toTimeMillis
import com.almefen.flow.core.domain.utils.toTimeString

/**
 * Used before an upsert; each speaker segment becomes a new SpeakerSegmentDto with its speaker and
 * text copied.
 */
fun MeetingNote.toData(): MeetingNoteDto = MeetingNoteDto(
    id = id,
    userId = userId,
    title = title,
    summary = summary,
    actionItems = actionItems,
    keyTopics = keyTopics,
    decisions = decisions,
    followUps = followUps,
    meetingType = meetingType,
    rawTranscript = rawTranscript,
    speakers = speakers.map { SpeakerSegmentDto(speaker = it.speaker, text = it.text) },
    meetingApp = meetingApp,
    durationSeconds = durationSeconds,
    markdown = markdown,
    createdAt = createdAt.toTimeString(),
    updatedAt = updatedAt.toTimeString(),
)

/**
 * Applied to every row read and to the row an upsert sends back.
 */
fun MeetingNoteDto.toDomain(): MeetingNote = MeetingNote(
    id = id,
    userId = userId,
    title = title,
    summary = summary,
    actionItems = actionItems,
    keyTopics = keyTopics,
    decisions = decisions,
    followUps = followUps,
    meetingType = meetingType,
    rawTranscript = rawTranscript,
    speakers = speakers.map { SpeakerSegment(speaker = it.speaker, text = it.text) },
    meetingApp = meetingApp,
    durationSeconds = durationSeconds,
    markdown = markdown,
    createdAt = createdAt.toTimeMillis(),
    updatedAt = updatedAt.toTimeMillis(),
)
