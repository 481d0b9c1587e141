package com.almefen.flow.core.domain.meeting.entities

/**
 * What one speaker said in a meeting, as the summary reports it.
 */
data class SpeakerSegment(
    val speaker: String,
    val text: String,
)
