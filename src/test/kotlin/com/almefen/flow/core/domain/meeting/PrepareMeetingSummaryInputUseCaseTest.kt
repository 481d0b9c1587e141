/*
 * Checks PrepareMeetingSummaryInputUseCase on its own. It covers how a raw transcript is cleaned,
 * refused when empty, and shortened for summarising while the full text is kept for the note.
 */
package com.almefen.flow.core.domain.meeting

import com.almefen.flow.core.domain.meeting.entities.MeetingError
import com.almefen.flow.core.domain.meeting.usecases.PrepareMeetingSummaryInputUseCase
import com.almefen.flow.core.domain.meeting.usecases.PrepareMeetingSummaryInputUseCase.Companion.MAX_SUMMARY_INPUT_LENGTH
import com.almefen.flow.core.domain.values.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PrepareMeetingSummaryInputUseCaseTest {
    private val prepare = PrepareMeetingSummaryInputUseCase()

    @Test
    fun aTranscriptWithNoWordsIsRefused() {
        // A transcript of only spaces and line breaks counts as having no words.
        assertEquals(Result.Failure(MeetingError.EmptyTranscript), prepare(" \n \n", "Zoom", 3.0))
    }

    @Test
    fun linesAreTrimmedAndBlankLinesDropped() {
        // A blank app name becomes null, and the duration passes through unchanged.
        val input = (prepare("  hello world \n\n  next line ", " ", 12.5) as Result.Success).data
        assertEquals("hello world\nnext line", input.transcript)
        assertFalse(input.isTruncated)
        assertEquals(null, input.meetingApp)
        assertEquals(12.5, input.durationSeconds)
    }

    @Test
    fun aLongTranscriptIsCutAtASpaceForTheSummaryAndKeptWholeForTheNote() {
        // Each "word " is five characters, so MAX_SUMMARY_INPUT_LENGTH / 5 + 100 copies, trimmed,
        // run about 500 characters over the limit.
        val long = "word ".repeat(MAX_SUMMARY_INPUT_LENGTH / 5 + 100).trim()
        val input = (prepare(long, "Teams", null) as Result.Success).data
        assertTrue(input.isTruncated)
        assertTrue(input.transcript.length <= MAX_SUMMARY_INPUT_LENGTH)
        // Ending on a whole "word" shows the cut fell at a space, not inside a word.
        assertTrue(input.transcript.endsWith("word"))
        assertEquals(long, input.fullTranscript)
    }
}
