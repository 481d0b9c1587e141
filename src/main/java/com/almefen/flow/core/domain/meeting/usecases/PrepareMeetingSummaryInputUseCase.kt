package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.meeting.entities.MeetingError
import com.almefen.flow.core.domain.meeting.entities.MeetingSummaryInput
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class PrepareMeetingSummaryInputUseCase {

    /**
     * Lines are trimmed and blank lines dropped. A transcript with no words fails with
     * EmptyTranscript; one longer than [MAX_SUMMARY_INPUT_LENGTH] is cut at the last space before
     * the limit for the AI, while the full text is kept for the note.
     */
    operator fun invoke(transcript: String, meetingApp: String?, durationSeconds: Double?): Result<MeetingSummaryInput> {
        val normalized = transcript.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .joinToString("\n")
        if (normalized.isEmpty()) return Result.Failure(MeetingError.EmptyTranscript)

        // The length is measured after normalizing, so trimmed whitespace does not count toward
        // the limit.
        val isTruncated = normalized.length > MAX_SUMMARY_INPUT_LENGTH
        val forSummary = if (isTruncated) {
            val cut = normalized.take(MAX_SUMMARY_INPUT_LENGTH)
            // The break character itself is dropped, so the cut text is shorter than the limit.
            val lastSpace = cut.lastIndexOfAny(charArrayOf(' ', '\n'))
            // With no space or newline after index 0, the hard cut stays: a 24,000-character run
            // without spaces is cut mid-word.
            if (lastSpace > 0) cut.substring(0, lastSpace) else cut
        } else {
            normalized
        }
        return Result.Success(
            MeetingSummaryInput(
                transcript = forSummary,
                fullTranscript = normalized,
                isTruncated = isTruncated,
                meetingApp = meetingApp?.takeIf { it.isNotBlank() },
                durationSeconds = durationSeconds,
            )
        )
    }

    companion object {
        /**
         * Counted in characters (UTF-16 units), not in words or tokens.
         */
        const val MAX_SUMMARY_INPUT_LENGTH = 24_000
    }
}
