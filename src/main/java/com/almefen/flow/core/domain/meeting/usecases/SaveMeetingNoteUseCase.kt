/*
 * Turns an AI meeting summary and its prepared transcript into a new MeetingNote for the current
 * user and saves it. The user is fetched first; the note takes the summary's fields, the full
 * transcript, a fresh UUID, one timestamp for creation and update, and markdown rendered from the
 * summary.
 */
package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.meeting.entities.MeetingSummary
import com.almefen.flow.core.domain.meeting.entities.MeetingSummaryInput
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.generateUUID
import org.koin.core.annotation.Factory

@Factory
class SaveMeetingNoteUseCase(
    private val meetingNotesRepository: MeetingNotesRepository,
    private val getUserUseCase: GetUserUseCase,
) {
    /**
     * Saves a new meeting note for the current user from the summary and the full transcript; its
     * markdown is written from the summary's sections, empty sections left out.
     */
    suspend operator fun invoke(summary: MeetingSummary, input: MeetingSummaryInput): Result<MeetingNote> {
        // A failed user lookup ends here and nothing is saved.
        val user = when (val r = getUserUseCase()) { is Result.Success -> r.data; is Result.Failure -> return r }
        // One clock reading, so createdAt and updatedAt are equal on a new note.
        val now = currentTimeMillis()
        val note = MeetingNote(
            id = generateUUID(),
            userId = user.authId,
            title = summary.title,
            summary = summary.summary,
            actionItems = summary.actionItems,
            keyTopics = summary.keyTopics,
            decisions = summary.decisions,
            followUps = summary.followUps,
            meetingType = summary.meetingType,
            rawTranscript = input.fullTranscript,
            speakers = summary.speakers,
            meetingApp = input.meetingApp,
            durationSeconds = input.durationSeconds,
            markdown = markdownOf(summary),
            createdAt = now,
            updatedAt = now,
        )
        return meetingNotesRepository.saveMeetingNote(note)
    }

    /**
     * Only parts with content get a heading; trimEnd removes the blank lines the last written part
     * leaves behind.
     */
    private fun markdownOf(summary: MeetingSummary): String = buildString {
        if (summary.title.isNotBlank()) append("# ").append(summary.title).append("\n\n")
        summary.summary?.let { append("## Summary\n\n").append(it).append("\n\n") }
        section("Action items", summary.actionItems)
        section("Key topics", summary.keyTopics)
        section("Decisions", summary.decisions)
        section("Follow-ups", summary.followUps)
        // A speaker with a blank name is listed by text alone: ("", "hi") gives "- hi", while
        // ("Speaker 1", "hi") gives "- **Speaker 1**: hi".
        section("Speakers", summary.speakers.map { if (it.speaker.isBlank()) it.text else "**${it.speaker}**: ${it.text}" })
    }.trimEnd()

    /**
     * Writes nothing for an empty list; otherwise a level-2 heading, one bullet per item and a
     * closing blank line.
     */
    private fun StringBuilder.section(heading: String, items: List<String>) {
        if (items.isEmpty()) return
        append("## ").append(heading).append("\n\n")
        items.forEach { append("- ").append(it).append('\n') }
        append('\n')
    }
}
