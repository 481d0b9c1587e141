/*
 * Runs two dictations back to back through the app graph, with a speech-to-text repository whose
 * cleanup waits 300 ms first, and expects both to produce the same completed transcript. The test
 * signs in, turns AI enhancement off, initializes the TranscriptCoordinator and then repeats one
 * round twice. Each round subscribes to the transcription events before it toggles recording on
 * and off. Each round also waits until the coordinator is neither recording nor processing, so the
 * next round starts from an idle coordinator.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.data.audio.repository.DefaultSpeechToTextRepository
import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.repository.SpeechToTextRepository
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertEquals
import kotlin.test.assertIs

/**
 * Dictations in a row: the next one starts by cleaning up the previous one's speech-to-text
 * connection, and waits for that clean-up, so it does not close the new connection (with a slow
 * clean-up the second dictation failed with "Soniox connection closed before the transcription
 * finished").
 */
class DictationsInARowTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Own scope for the outcome collectors, cancelled after each test so an await left unfinished
     * by a failed round does not keep running.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun stop() {
        scope.cancel()
        // Koin is stopped after every test so that the next startAppGraph can start a fresh global
        // graph.
        stopKoin()
    }

    @Test
    fun `a dictation right after another is transcribed, even when the previous clean-up is slow`() = runBlocking<Unit> {
        val slowCleanup = module {
            single<SpeechToTextRepository> {
                val repository = DefaultSpeechToTextRepository(get())
                // Delegation keeps every other repository method as DefaultSpeechToTextRepository
                // has it; only cleanup is wrapped, so the 300 ms delay comes before the real
                // cleanup.
                object : SpeechToTextRepository by repository {
                    override suspend fun cleanup() {
                        delay(300)
                        repository.cleanup()
                    }
                }
            }
        }
        val koin = startAppGraph(folder.newFolder(), slowCleanup)
        assertEquals(Result.Success(Unit), koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234"))
        // AI enhancement is switched off before the coordinator is fetched; the assertion below
        // compares the transcript text exactly.
        koin.get<UpdateLocalConfigUseCase>()({ it.copy(aiEnhancement = false) })
        val coordinator = koin.get<TranscriptCoordinator>()
        val events = koin.get<TranscriptionEvents>().generateTranscriptionEvents
        coordinator.onEvent(TranscriptEvent.Initialize)
        repeat(2) {
            // Starting UNDISPATCHED subscribes to the events before recording is toggled, so a
            // quickly emitted outcome is not sent before the collector exists.
            val outcome = scope.async(start = CoroutineStart.UNDISPATCHED) {
                events.filter {
                    // Completed, Failed and Empty all end the wait, so a failed round shows up as
                    // a failed assertIs rather than as a 30 s timeout.
                    it is GenerateTranscriptionEvent.TranscriptionCompleted || it is GenerateTranscriptionEvent.Failed ||
                        it is GenerateTranscriptionEvent.TranscriptionEmpty
                }.first()
            }
            coordinator.onEvent(TranscriptEvent.ToggleRecording)
            // Recording must really have started before the 3.5 s of speech runs and the second
            // toggle stops it.
            withTimeout(15_000) { coordinator.state.first { it.isRecording } }
            delay(3_500)
            coordinator.onEvent(TranscriptEvent.ToggleRecording)
            val completed = assertIs<GenerateTranscriptionEvent.TranscriptionCompleted>(withTimeout(30_000) { outcome.await() })
            assertEquals("hello world this is a test", completed.transcription.transcript)
            // Both flags must clear before the next round, so the only thing between the two
            // dictations is the slow cleanup of the first connection.
            withTimeout(30_000) { coordinator.state.first { !it.isProcessing && !it.isRecording } }
        }
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule(StandInServer.SPOKEN_MICROPHONE)
    }
}
