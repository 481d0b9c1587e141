/*
 * Shows the meeting recording limit on the free plan from end to end.
 * CheckMeetingRecordingLimitUseCase counts the saved meeting notes, and MeetingRecorderViewModel
 * refuses to start once that check fails. NotesStandIn starts a signed-in graph on the temporary
 * folder and is stopped after the test.
 */
package com.almefen.flow.core.domain.meeting

import com.almefen.flow.core.domain.meeting.entities.MeetingError
import com.almefen.flow.core.domain.meeting.entities.MeetingSummary
import com.almefen.flow.core.domain.meeting.usecases.CheckMeetingRecordingLimitUseCase
import com.almefen.flow.core.domain.meeting.usecases.PrepareMeetingSummaryInputUseCase
import com.almefen.flow.core.domain.meeting.usecases.SaveMeetingNoteUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.get
import com.almefen.flow.core.presentation.features.meeting.MeetingRecorderEvent
import com.almefen.flow.core.presentation.features.meeting.MeetingRecorderPhase
import com.almefen.flow.core.presentation.features.meeting.MeetingRecorderViewModel
import com.almefen.flow.core.presentation.features.notes.NotesStandIn
import com.almefen.flow.core.presentation.features.notes.await
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.test.assertEquals

class MeetingRecordingLimitTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy because the folder's root exists only once the rule has run, which is after the
     * instance is built.
     */
    private val standIn by lazy { NotesStandIn(folder.root) }

    @After
    fun stop() = standIn.stop()

    @Test
    fun `on the free plan the recorder refuses a new recording once the saved meetings reach the user's limit`() = runBlocking {
        val koin = standIn.startSignedIn()
        val check = koin.get<CheckMeetingRecordingLimitUseCase>()
        val input = koin.get<PrepareMeetingSummaryInputUseCase>()("We met.", null, 1.0).get()
        val summary = MeetingSummary("Standup", null, emptyList(), emptyList(), emptyList(), emptyList(), null, emptyList())
        // Nineteen notes keep the user under the limit.
        repeat(19) { koin.get<SaveMeetingNoteUseCase>()(summary, input).get() }
        assertEquals(Result.Success(Unit), check())

        koin.get<SaveMeetingNoteUseCase>()(summary, input).get()
        // The twentieth note reaches the limit, and the error carries it: 20.
        assertEquals(Result.Failure(MeetingError.RecordingLimitReached(20)), check())

        val recorder = koin.get<MeetingRecorderViewModel>()
        recorder.onEvent(MeetingRecorderEvent.StartRecording)
        // Starting a recording is answered with limitReached, and the phase stays IDLE.
        val refused = recorder.state.await { it.limitReached }
        assertEquals(MeetingRecorderPhase.IDLE, refused.phase)
    }
}
