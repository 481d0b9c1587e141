/*
 * Drives the meeting recorder, note detail and note list view models of a signed-in graph from
 * NotesStandIn, with the microphone fed the WAV that twoSentences builds. The first test follows
 * one note through recording, summary, chat, a markdown edit read back from the repository, and
 * deletion. Effects are read from channels opened by NotesStandIn.record before the events that
 * cause them, and state is awaited through await with a default 30 second timeout. The second test
 * checks that a cancel sent right after start leaves the recorder idle.
 */
package com.almefen.flow.core.presentation.features.meeting

import androidx.lifecycle.SavedStateHandle
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.values.get
import com.almefen.flow.core.presentation.features.meeting.detail.MeetingNoteDetailEffect
import com.almefen.flow.core.presentation.features.meeting.detail.MeetingNoteDetailEvent
import com.almefen.flow.core.presentation.features.meeting.detail.MeetingNoteDetailViewModel
import com.almefen.flow.core.presentation.features.notes.NotesStandIn
import com.almefen.flow.core.presentation.features.notes.await
import com.almefen.flow.core.presentation.features.notes.next
import java.io.ByteArrayInputStream
import java.io.File
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.parameter.parametersOf
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertTrue

class MeetingNotesTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy because TemporaryFolder.root throws until the rule has created the folder, which
     * happens after the class is constructed.
     */
    private val standIn by lazy { NotesStandIn(folder.root, twoSentences()) }

    @After
    fun stop() = standIn.stop()

    /** The stand-in microphone's sentence said twice. */
    private fun twoSentences(): File {
        // Reads the audio frames of the sample without its header, along with their format.
        val sentence = AudioSystem.getAudioInputStream(File("stubs/microphone/hello-world.wav"))
        // Joining the frames to themselves makes the sentence play twice in a row, which the count
        // of two matches checked in the first test relies on.
        val bytes = sentence.readAllBytes().let { it + it }
        val file = folder.newFile("meeting.wav")
        // The length is given in frames, not bytes: with 2-byte frames, 64000 bytes give 32000
        // frames.
        AudioSystem.write(
            AudioInputStream(ByteArrayInputStream(bytes), sentence.format, (bytes.size / sentence.format.frameSize).toLong()),
            AudioFileFormat.Type.WAVE, file,
        )
        return file
    }

    @Test
    fun `a spoken meeting is recorded, summarized and saved, its note edited, asked in the chat and deleted`() = runBlocking {
        val koin = standIn.startSignedIn()
        val recorder = koin.get<MeetingRecorderViewModel>()
        // Recording starts before StartRecording, so the saved effect cannot be emitted before
        // anyone listens; the channel is unlimited and nothing is dropped.
        val recorderEffects = standIn.record(recorder.effect)

        recorder.onEvent(MeetingRecorderEvent.StartRecording)
        recorder.state.await { it.isRecording }
        // The phrase may still be partial or already final, so both texts are searched together.
        recorder.state.await { "hello world" in it.liveTranscript + it.partialText }
        // Lets the second sentence be captured and keeps the duration above the 5 seconds asserted
        // below.
        delay(5000)
        recorder.onEvent(MeetingRecorderEvent.StopRecording)
        // next waits up to 60 seconds; assertIs fails if the first effect is of another type.
        val saved = assertIs<MeetingRecorderEffect.MeetingNoteSaved>(recorderEffects.next())

        // The note id reaches the detail view model through its SavedStateHandle under the
        // "meetingNoteId" key.
        val detail = koin.get<MeetingNoteDetailViewModel> { parametersOf(SavedStateHandle(mapOf("meetingNoteId" to saved.meetingNoteId))) }
        val detailEffects = standIn.record(detail.effect)
        val note = detail.state.await { !it.isLoading }
        // Exactly two matches, one for each copy of the sentence; the transcript is printed if
        // this fails.
        assertEquals(2, Regex("hello world").findAll(note.rawTranscript).count(), note.rawTranscript)
        assertTrue(note.title.isNotBlank() && note.summary!!.isNotBlank() && note.keyTopics.isNotEmpty(), note.toString())
        assertTrue(note.speakers.isNotEmpty() && note.durationSeconds!! > 5, note.toString())
        assertTrue(note.editableMarkdown.startsWith("# ${note.title}\n\n## Summary\n\n${note.summary}"), note.editableMarkdown)

        detail.onEvent(MeetingNoteDetailEvent.UpdateChatInput("what was the test"))
        detail.onEvent(MeetingNoteDetailEvent.SendChatMessage)
        // Two messages: the question and a reply, once chat loading is over.
        val chat = detail.state.await { it.chatMessages.size == 2 && !it.isChatLoading }.chatMessages
        assertTrue(chat[0].isUser && !chat[1].isUser && chat[1].text.isNotBlank(), chat.toString())
        assertNull(chat[1].error)

        detail.onEvent(MeetingNoteDetailEvent.UpdateMarkdown(note.editableMarkdown + "\n\nAgreed."))
        detail.onEvent(MeetingNoteDetailEvent.SaveMarkdown)
        assertEquals(MeetingNoteDetailEffect.Saved, detailEffects.next())
        // Checked in the repository itself, not in view model state, so the edit must have been
        // stored.
        assertTrue(koin.get<MeetingNotesRepository>().getMeetingNote(saved.meetingNoteId).get().markdown.endsWith("Agreed."))

        val list = koin.get<MeetingNotesViewModel>()
        list.onEvent(MeetingNotesEvent.LoadMeetingNotes)
        // single() fails unless the list holds exactly this one note.
        assertEquals(saved.meetingNoteId, list.state.await { it.meetingNotes.isNotEmpty() }.meetingNotes.single().id)
        detail.onEvent(MeetingNoteDetailEvent.DeleteMeetingNote)
        assertEquals(MeetingNoteDetailEffect.Deleted, detailEffects.next())
        list.onEvent(MeetingNotesEvent.LoadMeetingNotes)
        list.state.await { it.meetingNotes.isEmpty() }
        // Makes runBlocking return Unit; JUnit only runs test methods that return void.
        Unit
    }

    @Test
    fun `a meeting cancelled while its recording limit is checked does not start`() = runBlocking {
        val recorder = standIn.startSignedIn().get<MeetingRecorderViewModel>()
        recorder.onEvent(MeetingRecorderEvent.StartRecording)
        recorder.onEvent(MeetingRecorderEvent.Cancel)
        // Gives the recording limit check time to finish, so a start that ignored the cancel would
        // show in the phase.
        delay(3000)
        assertEquals(MeetingRecorderPhase.IDLE, recorder.state.value.phase)
    }
}
