package com.almefen.flow.core.presentation.features.meeting

import com.almefen.flow.core.domain.meeting.entities.MeetingSummary
import com.almefen.flow.core.domain.meeting.entities.SpeakerSegment
import com.almefen.flow.core.domain.meeting.usecases.GetMeetingNotesUseCase
import com.almefen.flow.core.domain.meeting.usecases.PrepareMeetingSummaryInputUseCase
import com.almefen.flow.core.domain.meeting.usecases.SaveMeetingNoteUseCase
import com.almefen.flow.core.domain.values.get
import com.almefen.flow.core.presentation.features.notes.NotesStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class MeetingNotesTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val standIn by lazy { NotesStandIn(folder.root) }

    @Before
    fun main() = Dispatchers.setMain(Dispatchers.Default)

    @After
    fun stop() {
        standIn.stop()
        Dispatchers.resetMain()
    }

    @Test
    fun `a saved meeting note is listed with its markdown and deleted from the list`() = runBlocking {
        val koin = standIn.startSignedIn()
        val input = koin.get<PrepareMeetingSummaryInputUseCase>()("We will ship on Friday.\nAnna agreed.", "Zoom", 65.0).get()
        val summary = MeetingSummary(
            title = "Release planning", summary = "Shipping date.", actionItems = listOf("Ship on Friday"),
            keyTopics = listOf("release"), decisions = emptyList(), followUps = emptyList(), meetingType = "planning",
            speakers = listOf(SpeakerSegment("Anna", "We will ship on Friday.")),
        )
        val saved = koin.get<SaveMeetingNoteUseCase>()(summary, input).get()
        assertTrue(saved.markdown.startsWith("# Release planning\n\n## Summary\n\nShipping date.\n\n## Action items\n\n- Ship on Friday"))
        assertTrue("**Anna**: We will ship on Friday." in saved.markdown)

        val viewModel = koin.get<MeetingNotesViewModel>()
        viewModel.onEvent(MeetingNotesEvent.LoadMeetingNotes)
        val listed = withTimeout(10_000) { viewModel.state.first { it.meetingNotes.isNotEmpty() } }.meetingNotes.single()
        assertEquals(saved.copy(updatedAt = listed.updatedAt), listed)

        viewModel.onEvent(MeetingNotesEvent.DeleteMeetingNote(saved.id))
        withTimeout(10_000) { viewModel.state.first { it.meetingNotes.isEmpty() } }
        assertTrue(koin.get<GetMeetingNotesUseCase>()().get().isEmpty())
    }
}
