/*
 * Runs a full dictation through TranscriptCoordinator against the StandInServer with
 * SPOKEN_MICROPHONE: record, transcribe, enhance, finalize, save and count words. The first test
 * then checks the refusal once the monthly quota is used up, and the second switches the AI
 * service to fail. signedIn prepares a graph with AI enhancement, one shortcut and one dictionary
 * entry. dictate funnels the pipeline's event flows and the coordinator's effects into one channel
 * before pressing the hotkey, then takes the first event of each wanted type in arrival order. The
 * collectors live in a shared scope that is cancelled after each test, before stopKoin.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionPagedUseCase
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.GetWordUsageUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.config.entity.Shortcut
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.dictionary.usecases.AddDictionaryEntryUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.utils.AppDirectories
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEffect
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEvent
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * The dictation job through the program's graph: the stand-in microphone says "hello world this is
 * a test", the stand-in server recognizes it and cleans it up, and the session is finalized.
 * Driven through the transcript coordinator's events, as the hotkey drives it.
 */
class DictationPipelineTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Holds the collectors that dictate and the quota check start; cancelling it in stop ends them
     * along with the test.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun stop() {
        scope.cancel()
        stopKoin()
    }

    private suspend fun signedIn(): Koin {
        val koin = startAppGraph(folder.newFolder())
        assertEquals(Result.Success(Unit), koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234"))
        // Sync runs before the local config change, so the changes below are made after it.
        koin.get<SyncUseCase>()()
        koin.get<UpdateLocalConfigUseCase>()({
            // AI enhancement on, and a shortcut that turns "test" into "TEST-42", which the
            // enhanced text is checked for.
            it.copy(aiEnhancement = true, shortcuts = listOf(Shortcut("s1", "test", "TEST-42")))
        })
        koin.get<AddDictionaryEntryUseCase>()("Howdy", "hello")
        // The month's count starts from the seeded words.
        val userId = koin.get<GetUserIdUseCase>()().getOrNull()!!
        // withDayOfMonth(1) gives the first day of the current month as ISO text; the filter
        // limits the update to this user's row.
        koin.get<SupabaseClient>().from("user_usage").update({
            set("period_start", LocalDate.now().withDayOfMonth(1).toString())
        }) { filter { eq("user_id", userId) } }
        return koin
    }

    /** Presses and releases the hotkey around the speech, as the hotkey does, and collects the outcome. */
    private suspend fun dictate(koin: Koin): Pair<GenerateTranscriptionEvent.TranscriptionCompleted, List<Any>> {
        val coordinator = koin.get<TranscriptCoordinator>()
        val manager = koin.get<TranscriptionEvents>()
        val events = Channel<Any>(Channel.UNLIMITED)
        // Each flow is collected with UNDISPATCHED, so it subscribes before Initialize is sent. An
        // unlimited channel keeps send from ever suspending a collector.
        listOf(manager.generateTranscriptionEvents, manager.enhancementTranscriptionEvents, manager.finalizeTranscriptionEvents, coordinator.effect)
            .forEach { flow -> scope.launch(start = CoroutineStart.UNDISPATCHED) { flow.collect { events.send(it) } } }
        coordinator.onEvent(TranscriptEvent.Initialize)
        coordinator.onEvent(TranscriptEvent.StartTranscription)
        // Recording must have started before the wait for speech begins.
        withTimeout(30_000) { coordinator.state.first { it.isRecording } }
        // Keeps recording for 3.5 seconds, so the phrase the assertions expect is captured before
        // the hotkey is released.
        delay(3500)
        coordinator.onEvent(TranscriptEvent.StopTranscription)
        // Drops events of other types until one matches, with up to 60 seconds per call. Dropped
        // events are gone for later calls, so the calls must follow arrival order: transcription,
        // then enhancement, then finalize.
        suspend fun <T> next(type: Class<T>): T = withTimeout(60_000) {
            var event = events.receive()
            while (!type.isInstance(event)) event = events.receive()
            type.cast(event)
        }
        val completed = next(GenerateTranscriptionEvent.TranscriptionCompleted::class.java)
        // Order fixed: results[0] is the enhancement event and results[1] the finalize event.
        val results = listOf(next(EnhanceTranscriptionEvent.Completed::class.java), next(FinalizeTranscriptionEvent::class.java))
        // Waits for processing to end, so saving is done before storage is read.
        withTimeout(30_000) { coordinator.state.first { !it.isProcessing } }
        return completed to results
    }

    @Test
    fun `spoken dictation is transcribed, corrected, cleaned up, saved with its audio and counted`() = runBlocking<Unit> {
        val koin = signedIn()
        val usedBefore = koin.get<GetWordUsageUseCase>()().getOrNull()!!.monthlyWordsUsed

        val (completed, results) = dictate(koin)
        val transcript = completed.transcription.transcript
        assertTrue(transcript.startsWith("hello world") && transcript.endsWith("test"), transcript)
        val enhanced = assertIs<EnhanceTranscriptionEvent.Completed>(results[0])
        // Dictionary correction ("hello" -> "Howdy") and shortcut expansion ("test" -> "TEST-42"),
        // through the AI stand-in, which keeps the shortcut's placeholder.
        assertTrue(enhanced.response.enhancedText.matches(Regex("Howdy world th.* TEST-42\\.")), enhanced.response.enhancedText)
        assertEquals("general", enhanced.response.context)
        assertIs<FinalizeTranscriptionEvent.Completed>(results[1])

        // single, because this is the only session in a fresh data folder.
        val session = koin.get<GetTranscriptionPagedUseCase>()(0).getOrNull()!!.single()
        assertEquals(transcript, session.originalText)
        assertEquals(enhanced.response.enhancedText, session.processedText)
        // The saved audio file must be larger than 16000 * 2 = 32000 bytes.
        assertTrue(File(koin.get<AppDirectories>().audioDirectory, session.audioFileName!!).length() > 16000 * 2)
        assertTrue(session.isAudioUploaded)

        // tokensCount is the word count: monthly usage grows by exactly this amount, and the stats
        // equal it because no other session exists.
        val words = completed.transcription.usage.tokensCount
        assertEquals(usedBefore + words, koin.get<GetWordUsageUseCase>()().getOrNull()!!.monthlyWordsUsed)
        assertEquals(words, koin.get<GetTranscriptionStatsUseCase>()().getOrNull()!!.words)

        // With the month's words used up, the next recording is refused with the quota error.
        val userId = koin.get<GetUserIdUseCase>()().getOrNull()!!
        // Sets this user's usage to 2000 words, so the next start is refused for the quota.
        koin.get<SupabaseClient>().from("user_usage").update({ set("monthly_words_used", 2000) }) { filter { eq("user_id", userId) } }
        val coordinator = koin.get<TranscriptCoordinator>()
        // Subscribed before StartTranscription, so the Failed effect is not missed.
        val refusal = scope.async(start = CoroutineStart.UNDISPATCHED) { coordinator.effect.filterIsInstance<TranscriptEffect.Failed>().first() }
        coordinator.onEvent(TranscriptEvent.StartTranscription)
        assertEquals(ProcessingError.MonthlyQuotaExceeded, withTimeout(30_000) { refusal.await() }.error)
        // The refusal comes before recording: the state never turns to recording.
        assertFalse(coordinator.state.value.isRecording)
    }

    @Test
    fun `with the AI service failing the local clean-up is used`() = runBlocking<Unit> {
        val koin = signedIn()
        // Switches the server's AI route to fail; the finally block turns it back on, since the
        // class rule shares the server across tests.
        post("/stub/ai/fail?on=true")
        try {
            val enhanced = assertIs<EnhanceTranscriptionEvent.Completed>(dictate(koin).second[0])
            assertTrue(enhanced.response.enhancedText.matches(Regex("Howdy world th.* TEST-42\\.")), enhanced.response.enhancedText)
            // A null context marks the local clean-up; the AI path above gave "general".
            assertNull(enhanced.response.context)
            // The session is still saved when the AI step fails.
            assertNotNull(koin.get<GetTranscriptionPagedUseCase>()(0).getOrNull()?.singleOrNull())
        } finally {
            post("/stub/ai/fail?on=false")
        }
    }

    private fun post(path: String) {
        (URI.create(server.url + path).toURL().openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            // Reading responseCode is what sends the body-less POST; any status but 200 fails the
            // test.
            assertEquals(200, responseCode)
        }
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule(StandInServer.SPOKEN_MICROPHONE)
        private val server get() = standIn.server
    }
}
