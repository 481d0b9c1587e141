package com.almefen.flow.core.presentation.features.notes

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.EnsureUserExistsUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.values.get
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEvent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/**
 * The stand-in server (its Supabase settings pointed at it), the stand-in microphone playing
 * [micWav], and the program's graph signed in as the seeded user, with the transcript coordinator
 * started as the root starts it. [restart] starts the graph again as a new launch would, against
 * the same server and data directory. View models run on Dispatchers.Default as their main.
 */
class NotesStandIn(private val folder: File, micWav: File = File("stubs/microphone/hello-world.wav")) {
    /**
     * Each instance starts its own server; stop() is what shuts it down.
     */
    val server: StandInServer = StandInServer.start()
    private val scope = CoroutineScope(Dispatchers.Default)

    init {
        System.setProperty("flow.stub.micWav", micWav.absolutePath)
        // Lets view models that dispatch to Main run on the JVM with no UI thread.
        Dispatchers.setMain(Dispatchers.Default)
    }

    fun startSignedIn(): Koin {
        val koin = startAppGraph(File(folder, "app"))
        runBlocking {
            // get() throws on failure, so a failed sign-in stops the test here.
            koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234").get()
            koin.get<EnsureUserExistsUseCase>()().get()
        }
        // The coordinator is initialized only after sign-in, the order in which the root starts
        // it.
        koin.get<TranscriptCoordinator>().onEvent(TranscriptEvent.Initialize)
        return koin
    }

    fun restart(): Koin {
        stopGraph()
        // Uses the same directory, so whatever the previous run saved is found again.
        return startAppGraph(File(folder, "app"))
    }

    /** Stops the graph as quitting would: the coordinator lets go of the recorder and hotkeys. */
    private fun stopGraph() {
        // Both lookups may be null, so stop() also works when no graph or no coordinator was ever
        // started.
        GlobalContext.getOrNull()?.getOrNull<TranscriptCoordinator>()?.cleanup()
        stopKoin()
    }

    /** Everything [flow] emits from now on. */
    fun <T> record(flow: Flow<T>): Channel<T> = Channel<T>(Channel.UNLIMITED).also { channel ->
        scope.launch(start = CoroutineStart.UNDISPATCHED) { flow.collect { channel.send(it) } }
    }

    fun stop() {
        // Collectors stop before the graph goes, and Main is reset only once nothing is left to
        // run on it.
        scope.cancel()
        stopGraph()
        server.stop()
        Dispatchers.resetMain()
        System.clearProperty("flow.stub.micWav")
    }
}

/**
 * A StateFlow replays its current value, so a state that already matches returns at once.
 */
suspend fun <T> StateFlow<T>.await(timeoutMillis: Long = 30_000, predicate: (T) -> Boolean): T =
    withTimeout(timeoutMillis) { first(predicate) }

/**
 * Waits up to 60 s for the next item; a longer default than await's 30 s.
 */
suspend fun <T> Channel<T>.next(timeoutMillis: Long = 60_000): T = withTimeout(timeoutMillis) { receive() }
