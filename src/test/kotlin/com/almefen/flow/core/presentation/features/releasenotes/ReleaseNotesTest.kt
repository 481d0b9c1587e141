/*
 * Checks the release-notes feature end to end on a Koin graph, using a temporary data directory, a
 * Windows PlatformProvider and a user signed up against the StandInServer that the class rule
 * shares. The running version comes from the "flow.appVersion" system property, which tests set
 * and the @After step clears. The view model is driven with Initialize events, and its state flow
 * is awaited until loading ends. The use cases are called directly to read availability and the
 * seen flag, including after the graph is restarted on the same directory. The last test calls
 * classifyReleaseNoteMedia on its own, with no graph.
 */
package com.almefen.flow.core.presentation.features.releasenotes

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.releasenotes.model.MediaKind
import com.almefen.flow.core.domain.releasenotes.model.classifyReleaseNoteMedia
import com.almefen.flow.core.domain.releasenotes.usecase.HasAvailableCurrentReleaseNotesUseCase
import com.almefen.flow.core.domain.releasenotes.usecase.HasSeenReleaseNotesUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.signUp
import kotlinx.coroutines.delay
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

/** "What's new" through the program's graph, against the stand-in's seeded Windows notes of 1.0.0. */
class ReleaseNotesTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Passed to startAppGraph as an extra module, so the graph's PlatformProvider reports the
     * "windows" platform.
     */
    private val windows = module { single { PlatformProvider("Linux", "windows") } }

    @After
    fun stop() {
        // Stopping Koin lets the next startAppGraph build a new global context. Clearing the
        // property keeps a version set by one test out of the next.
        stopKoin()
        System.clearProperty("flow.appVersion")
    }

    @Test
    fun `the running version's notes show once with their media, and not after a restart`() = runBlocking {
        val dataDir = folder.newFolder()
        // This is a var because the graph is rebuilt later on the same dataDir.
        var koin = startAppGraph(dataDir, windows)
        koin.signUp(server, "whats.new@example.com")
        // What MainViewModel asks before it opens release-notes?autoShow=true.
        assertEquals(Result.Success(true), koin.get<HasAvailableCurrentReleaseNotesUseCase>()())
        // The seen flag starts false, so the polling below shows that opening the notes is what
        // sets it.
        assertEquals(Result.Success(false), koin.get<HasSeenReleaseNotesUseCase>()())

        val vm = koin.get<ReleaseNotesViewModel>()
        vm.onEvent(ReleaseNotesEvent.Initialize(autoShow = true))
        // Waits for the first state with loading finished. selectedIndex is the version the view
        // model opened on.
        val state = vm.state.await { !it.isLoading }
        val shown = state.versions[state.selectedIndex]
        assertEquals("1.0.0", shown.version)
        // Kinds from the stand-in's content types: a PNG and a Lottie JSON.
        assertEquals(listOf(MediaKind.Image, MediaKind.Lottie), shown.notes.map { it.media?.kind })
        // The seen flag is polled every 50 ms because it may be written after the state is
        // published. withTimeout fails the test if it is still not true after 10 seconds.
        withTimeout(10_000) { while (koin.get<HasSeenReleaseNotesUseCase>()() != Result.Success(true)) delay(50) }

        // Restarting on the same dataDir shows that the flag was stored on disk, not kept only in
        // memory.
        stopKoin()
        koin = startAppGraph(dataDir, windows)
        assertEquals(Result.Success(true), koin.get<HasSeenReleaseNotesUseCase>()())
    }

    @Test
    fun `only notes up to the running version are offered, and only its own are shown by themselves`() = runBlocking {
        val koin = startAppGraph(folder.newFolder(), windows)
        koin.signUp(server, "older.version@example.com")
        // With the running version at 0.9.0, below the only notes (1.0.0), the autoShow view has
        // nothing to show.
        System.setProperty("flow.appVersion", "0.9.0")
        val older = koin.get<ReleaseNotesViewModel>()
        older.onEvent(ReleaseNotesEvent.Initialize(autoShow = true))
        assertEquals(true, older.state.await { !it.isLoading }.isVersionsEmpty)

        // At 1.2.0 there are no notes for the running version itself, so availability is false
        // even though 1.0.0 notes exist.
        System.setProperty("flow.appVersion", "1.2.0")
        assertEquals(Result.Success(false), koin.get<HasAvailableCurrentReleaseNotesUseCase>()())
        // Opened from Settings: the older version's notes are listed; nothing is marked seen.
        val fromSettings = koin.get<ReleaseNotesViewModel>()
        fromSettings.onEvent(ReleaseNotesEvent.Initialize())
        assertEquals(listOf("1.0.0"), fromSettings.state.await { !it.isLoading }.versions.map { it.version })
        // Switching back to 1.0.0 reads the seen flag of the version that was listed. False shows
        // that the Settings path did not mark it.
        System.setProperty("flow.appVersion", "1.0.0")
        assertEquals(Result.Success(false), koin.get<HasSeenReleaseNotesUseCase>()())
    }

    @Test
    fun `media kind comes from the content type first, else from the file name`() {
        // The content type wins over a ".png" file name.
        assertEquals(MediaKind.Gif, classifyReleaseNoteMedia("image/gif", "https://x/a.png"))
        // Parameters after the media type do not stop the match.
        assertEquals(MediaKind.Lottie, classifyReleaseNoteMedia("application/json; charset=UTF-8", "https://x/a"))
        // A video yields Unsupported, judged by either its type or its name.
        assertEquals(MediaKind.Unsupported, classifyReleaseNoteMedia("video/mp4", "https://x/a.mp4"))
        // With no content type, the name decides. The extension match ignores case and the query
        // string.
        assertEquals(MediaKind.Image, classifyReleaseNoteMedia(null, "https://x/a.PNG?v=2"))
        // A generic binary type falls back to the file name.
        assertEquals(MediaKind.Image, classifyReleaseNoteMedia("application/octet-stream", "https://x/a.jpg"))
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
