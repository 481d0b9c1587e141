/*
 * Exercises TranscriptionViewModel's history list over a real graph: ordering, copy, playback,
 * missing audio, deletion, paging, and retry after a failed first load. Sessions are written with
 * SaveTranscriptionUseCase and read back both from the view model's state and from
 * GetTranscriptionPagedUseCase, so the list and the stored rows are compared. Playback output goes
 * to a temporary WAV file whose path the class rule receives under the flow.stub.speakerOut key,
 * and its frame count is compared with the source file. The view model is driven by events and
 * watched through its state and effect flows.
 */
package com.almefen.flow.core.presentation.features.transcription

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionPagedUseCase
import com.almefen.flow.core.domain.audio.usecase.SaveTranscriptionUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.utils.AppDirectories
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.signUp
import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import java.io.File
import javax.sound.sampled.AudioSystem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

/** The dictation history through the program's graph, against the stand-in backend. */
class TranscriptionHistoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    /**
     * Needs a signed-in user, because the user id is read with !!. createdAt alone sets the order
     * in which sessions are listed.
     */
    private suspend fun Koin.save(id: String, createdAt: Long, text: String = "text $id", audio: String? = null) {
        val userId = get<GetUserIdUseCase>()().getOrNull()!!
        get<SaveTranscriptionUseCase>()(
            TranscriptionSession(id, userId, "raw $id", text, languageCode = "en", audioFileName = audio, createdAt = createdAt)
        )
    }

    @Test
    fun `past dictations are listed newest first, copied, played, deleted, and one without audio says so`() = runBlocking<Unit> {
        val koin = startAppGraph(folder.newFolder())
        koin.signUp(server, "history.user@example.com")
        // mkdirs because a fresh data folder may not have the audio directory yet.
        val audioDir = File(koin.get<AppDirectories>().audioDirectory).apply { mkdirs() }
        // A path relative to the working directory, so the test must run from the folder that
        // holds stubs.
        File("stubs/microphone/hello-world.wav").copyTo(File(audioDir, "spoken.wav"))
        // gone.wav is never created; this session is the one that later gives NoAudio.
        koin.save("old", createdAt = 1_000, text = "First dictation", audio = "gone.wav")
        koin.save("new", createdAt = 2_000, text = "Second dictation", audio = "spoken.wav")

        val vm = koin.get<TranscriptionViewModel>()
        // Destructuring needs at least two items; newest comes first because createdAt 2000 is
        // after 1000.
        val (newest, oldest) = vm.state.await { !it.isLoading }.items
        assertEquals(listOf("Second dictation", "First dictation"), listOf(newest.displayText, oldest.displayText))

        vm.onEvent(TranscriptionEvent.Copy(newest))
        assertEquals(TranscriptionEffect.Copied, withTimeout(5_000) { vm.effect.first() })
        // Without a display the system clipboard cannot be read, so the text check runs only in a
        // graphical environment.
        if (!GraphicsEnvironment.isHeadless()) {
            assertEquals("Second dictation", Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor))
        }

        // The recording plays through the sound device (the stand-in speaker) to its end.
        vm.onEvent(TranscriptionEvent.PlayAudio(newest))
        // Waits first for playback to start and then for it to end; awaiting only the null state
        // could match before playback began.
        vm.state.await { it.playingAudioFileName == "spoken.wav" }
        vm.state.await { it.playingAudioFileName == null }
        // Equal frame counts show the recording played to its end and was not cut short.
        val played = AudioSystem.getAudioInputStream(speakerOut).use { it.frameLength }
        assertEquals(AudioSystem.getAudioInputStream(File(audioDir, "spoken.wav")).use { it.frameLength }, played)

        vm.onEvent(TranscriptionEvent.PlayAudio(oldest))
        assertEquals(TranscriptionEffect.NoAudio, withTimeout(5_000) { vm.effect.first() })

        vm.onEvent(TranscriptionEvent.Delete(oldest))
        vm.state.await { it.items == listOf(newest) }
        // Checks storage as well as the list, so the deletion reached the repository.
        assertEquals(listOf("new"), koin.get<GetTranscriptionPagedUseCase>()(0).getOrNull()!!.map { it.id })
    }

    @Test
    fun `pages load as asked, a deletion skips no row, and a failed load is retried`() = runBlocking<Unit> {
        val koin = startAppGraph(folder.newFolder())
        // Nobody signed in yet: the first page fails; once signed in, it is retried.
        val vm = koin.get<TranscriptionViewModel>()
        // No user is signed in yet, so the first page ends with an error set.
        assertNotNull(vm.state.await { !it.isLoading }.error)
        koin.signUp(server, "paging.user@example.com")
        // createdAt runs from 10000 down to 9956, so newest first the order is s0 to s44.
        repeat(45) { koin.save("s$it", createdAt = 10_000L - it) }
        vm.onEvent(TranscriptionEvent.Retry)
        // The first page holds 20 of the 45 rows.
        assertEquals(20, vm.state.await { !it.isLoading && it.error == null }.items.size)

        vm.onEvent(TranscriptionEvent.LoadMore)
        val twoPages = vm.state.await { !it.isLoadingMore && it.items.size == 40 }
        // items[5] is s5. After this deletion the following loads must still bring every remaining
        // row; the id list compared at the end catches a row skipped or repeated across the
        // shifted page boundary.
        vm.onEvent(TranscriptionEvent.Delete(twoPages.items[5]))
        vm.state.await { it.items.size == 39 }
        vm.onEvent(TranscriptionEvent.LoadMore)
        vm.state.await { !it.isLoadingMore && it.items.size == 40 }
        vm.onEvent(TranscriptionEvent.LoadMore)
        val all = vm.state.await { it.endReached }.items
        // 44 ids: s0 to s44 without s5, in order.
        assertEquals((0 until 45).map { "s$it" } - "s5", all.map { it.id })
        vm.onEvent(TranscriptionEvent.LoadMore)
        // Read at once after the event: a LoadMore at the end leaves endReached set and starts no
        // loading.
        assertTrue(vm.state.value.endReached && !vm.state.value.isLoadingMore)
    }

    companion object {
        /**
         * Created in the companion so it exists before the class rule starts; deleteOnExit removes
         * it when the JVM exits.
         */
        private val speakerOut = File.createTempFile("speaker", ".wav").apply { deleteOnExit() }

        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule("flow.stub.speakerOut" to speakerOut.absolutePath)
        private val server get() = standIn.server
    }
}
