package com.almefen.flow.core.presentation.features.home

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.audio.entities.Transcription
import com.almefen.flow.core.domain.audio.entities.TranscriptionUsage
import com.almefen.flow.core.domain.audio.usecase.UpdateTranscriptionStatsUseCase
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.signUp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import kotlin.test.assertEquals

/** The home dashboard through the program's graph, against the stand-in backend. */
class HomeTest {
    /**
     * Each test gets its own data directory, so stats and session from one test never reach
     * another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `home shows the dictation totals and the hold keys of the hotkey hint`() = runBlocking<Unit> {
        val koin = startAppGraph(folder.newFolder())
        koin.signUp(server, "home.user@example.com")
        val vm = koin.get<HomeViewModel>()
        vm.onEvent(HomeEvent.Initialize)
        // Initialize loads in the background; waiting for the hold keys as well keeps the test
        // from reading state before the hotkey hint has arrived.
        vm.state.await { !it.isLoading && it.holdKeys.isNotEmpty() }
        assertEquals(listOf("Ctrl", "Win"), vm.state.value.holdKeys)
        assertEquals(0, vm.state.value.stats!!.words)

        // Speed is words over minutes spoken; time saved is typing at 40 words a minute less the
        // time spoken, never below nothing for one dictation: 20 words in 6 s save 24 s, 10 words
        // in 3 s save 12 s, 5 words in 30 s save nothing.
        val update = koin.get<UpdateTranscriptionStatsUseCase>()
        listOf(20 to 6.0, 10 to 3.0, 5 to 30.0).forEach { (words, seconds) ->
            update(Transcription(transcript = "", duration = seconds, usage = TranscriptionUsage(words)))
        }
        val stats = vm.state.await { it.stats?.words == 35 }.stats!!
        // 35 words in 6 + 3 + 30 = 39 s spoken, so 35 / 0.65 ≈ 53.8 words a minute.
        assertEquals(35 / (39.0 / 60), stats.wpm, 1e-9)
        // 24 + 12 + 0: the third dictation's negative saving is floored at zero, not subtracted
        // from the others.
        assertEquals(36L, stats.timeSaved)
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        /**
         * A getter, so the server is read when used, after the class rule has started it.
         */
        private val server get() = standIn.server
    }
}
