/*
 * Tests UpdateViewModel's update flow with PlatformProvider bound to "Linux" and "windows",
 * against the StandInServer. Each test resets the server, publishes version rows by posting to its
 * app_versions table, and checks for updates. The first test follows the download into the temp
 * folder and the failed install. The second checks that a dismissed version stays skipped across a
 * restart on the same data folder, while a newer one is offered fresh. The installer file is
 * deleted before and after each test, so every download starts from nothing.
 */
package com.almefen.flow.core.presentation.features.update

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.signUp
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** The update card's jobs through the program's graph, run as the Windows platform, against the stand-in. */
class UpdateTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val windows = module { single { PlatformProvider("Linux", "windows") } }
    // Where the program downloads the installer; made anew by the download, so it is never executable.
    private val installer = File(System.getProperty("java.io.tmpdir"), "flow-update/Flow-Setup.exe").apply { delete() }

    /**
     * The class rule shares one server across tests, so versions published by one test would
     * otherwise still be there in the next.
     */
    @Before
    fun reset() = post("/stub/reset", "")

    @After
    fun stop() {
        stopKoin()
        installer.delete()
    }

    @Test
    fun `a newer build is offered, downloaded to the last byte and handed to the Windows installer`() = runBlocking {
        publish("1.1.0")
        val koin = startAppGraph(folder.newFolder(), windows)
        val vm = koin.get<UpdateViewModel>()
        vm.onEvent(UpdateEvent.CheckForUpdates)
        val offered = vm.state.await { it is UpdateState.UpdateAvailable } as UpdateState.UpdateAvailable
        assertEquals("1.1.0", offered.updateInfo.latestVersion)

        // Collected on Dispatchers.Unconfined and started before the download event. Intermediate
        // states such as Downloading and Installing, which the final await would step past, are
        // recorded in order.
        val seen = mutableListOf<UpdateState>()
        val watcher = CoroutineScope(Dispatchers.Unconfined)
        vm.state.onEach { seen += it }.launchIn(watcher)
        vm.onEvent(UpdateEvent.DownloadAndInstallUpdate(offered.updateInfo))
        val failed = vm.state.await { it is UpdateState.Failed } as UpdateState.Failed
        // Cancelled before the checks so the list stops changing.
        watcher.cancel()

        // The file on disk matches what the server serves at that path, byte for byte.
        assertEquals(server.get("/stub/files/Flow-Setup.exe"), installer.readText())
        // A Downloading state whose two values both equal the file's final size, as the test title
        // expects once the last byte has arrived.
        assertTrue(UpdateState.Downloading(installer.length(), installer.length()) in seen)
        assertTrue(UpdateState.Installing in seen)
        // The installer ran the downloaded .exe; Linux cannot start it, so the failure names the file.
        assertContains(failed.error.message.orEmpty(), installer.absolutePath)
    }

    @Test
    fun `a skipped version is remembered, a newer one is offered again`() = runBlocking {
        publish("1.3.0")
        val dataDir = folder.newFolder()
        var koin = startAppGraph(dataDir, windows)
        koin.signUp(server, "skip.update@example.com")
        var vm = koin.get<UpdateViewModel>()
        vm.onEvent(UpdateEvent.CheckForUpdates)
        assertFalse((vm.state.await { it is UpdateState.UpdateAvailable } as UpdateState.UpdateAvailable).skipped)
        // Dismissing 1.3.0 and then stopping the graph checks that the choice is kept in the data
        // folder, not only in memory.
        vm.onEvent(UpdateEvent.DismissUpdate("1.3.0"))
        stopKoin()

        koin = startAppGraph(dataDir, windows)
        vm = koin.get<UpdateViewModel>()
        vm.onEvent(UpdateEvent.CheckForUpdates)
        // 1.3.0 is still offered after the restart, but flagged as skipped.
        assertTrue((vm.state.await { it is UpdateState.UpdateAvailable } as UpdateState.UpdateAvailable).skipped)
        publish("1.4.0")
        vm.onEvent(UpdateEvent.CheckForUpdates)
        // The predicate also names 1.4.0, because the state may still hold the earlier 1.3.0 offer
        // when the await starts.
        assertFalse((vm.state.await { it is UpdateState.UpdateAvailable && it.updateInfo.latestVersion == "1.4.0" } as UpdateState.UpdateAvailable).skipped)
    }

    /** A version row in the stand-in's app_versions table, its file the stand-in's installer. */
    private fun publish(version: String) = post(
        "/rest/v1/app_versions",
        """{"platform":"windows","version":"$version","download_url":"${server.url}/stub/files/Flow-Setup.exe"}""",
    )

    /**
     * Sends a JSON body; any 2xx status passes, and any other makes check throw with the path and
     * code.
     */
    private fun post(path: String, body: String) {
        (URI.create(server.url + path).toURL().openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            check(responseCode in 200..299) { "$path: $responseCode" }
        }
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
