/*
 * Acquires SingleInstanceLock in this process, then starts the program's main class in a second
 * JVM with a link argument. It expects the second process to exit with 0 while this one receives
 * an instanceTriggered signal and the link on deeplinks. Both waits start UNDISPATCHED before the
 * process is launched, so neither emission is missed. The lock is released in finally even when an
 * assertion fails.
 */
package com.almefen.flow.ui.features.window

import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assume.assumeTrue
import org.junit.Test
import kotlin.test.assertEquals

/** A second start of the program finds the first through the single-instance lock. */
class SingleInstanceTest {
    @Test
    fun `a second start brings the first forward with its link and exits 0`() = runBlocking {
        // The lock is one fixed loopback port: skipped where another copy of the program holds it.
        assumeTrue(runCatching { ServerSocket(60324, 50, java.net.InetAddress.getByName("127.0.0.1")).close() }.isSuccess)
        assertEquals(true, SingleInstanceLock.acquireAndListen())
        try {
            val focus = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(30_000) { SingleInstanceLock.instanceTriggered.first() } }
            val link = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(30_000) { SingleInstanceLock.deeplinks.first() } }
            // The second JVM uses the same java binary and classpath as this test, and inheritIO
            // shows its output in the test log.
            val second = ProcessBuilder(
                File(System.getProperty("java.home"), "bin/java").path, "-cp", System.getProperty("java.class.path"),
                "com.almefen.flow.MainKt", "oravo://settings",
            ).inheritIO().start()
            assertEquals(0, second.waitFor())
            focus.await()
            assertEquals("oravo://settings", link.await())
        } finally {
            SingleInstanceLock.release()
        }
    }
}
