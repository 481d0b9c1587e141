package com.almefen.flow.core.presentation.features.notes

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.EnsureUserExistsUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.values.get
import java.io.File
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.context.stopKoin

/**
 * The stand-in server on a free port (its Supabase settings pointed at it), and the program's
 * graph signed in as the seeded user. [restart] starts the graph again as a new launch
 * would, against the same server and data directory.
 */
class NotesStandIn(private val folder: File) {
    val server: StandInServer = StandInServer.start()

    fun startSignedIn(): Koin {
        val koin = startAppGraph(File(folder, "app"))
        runBlocking {
            koin.get<SignInWithEmailUseCase>()("demo@example.com", "demo1234").get()
            koin.get<EnsureUserExistsUseCase>()().get()
        }
        return koin
    }

    fun restart(): Koin {
        stopKoin()
        return startAppGraph(File(folder, "app"))
    }

    fun stop() {
        stopKoin()
        server.stop()
    }
}
