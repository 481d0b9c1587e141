/*
 * Keeps a single running copy of the app by binding a loopback server socket on a fixed port. The
 * first start to bind registers a shutdown hook that calls release, serves connections on daemon
 * threads, and gets true from acquireAndListen. A later start fails to bind, so it connects
 * instead, sends the focus command and its links, and gets false. Each focus command received
 * emits on instanceTriggered, then each nonblank line after it emits on deeplinks.
 */
package com.almefen.flow.ui.features.window

import com.almefen.flow.core.domain.logging.Loggeable
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import kotlin.concurrent.thread
import kotlin.io.use
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SingleInstanceLock : Loggeable {
    private const val PORT = 60324
    private const val FOCUS_COMMAND = "FOCUS"

    /**
     * Non-null only while this process holds the port; release sets it back to null.
     */
    private var serverSocket: java.net.ServerSocket? = null

    /**
     * tryEmit from the socket threads never suspends, and it drops the value only once 16 items
     * are pending for a slow collector.
     */
    private val _instanceTriggered = MutableSharedFlow<Unit>(extraBufferCapacity = 16)
    val instanceTriggered = _instanceTriggered.asSharedFlow()

    // Links a later start was given, handed over after its focus command, one a line.
    private val _deeplinks = MutableSharedFlow<String>(extraBufferCapacity = 16)
    val deeplinks: SharedFlow<String> = _deeplinks.asSharedFlow()

    fun acquireAndListen(deeplinks: List<String> = emptyList()): Boolean {
        val loopbackAddress = InetAddress.getByName("127.0.0.1")

        return try {
            // Throws IOException when the port is already bound, which sends the start down the
            // notify path below.
            serverSocket = java.net.ServerSocket(PORT, 50, loopbackAddress)

            Runtime.getRuntime().addShutdownHook(Thread {
                release()
            })

            startListening()
            info { "SingleInstanceLock acquired successfully on port $PORT" }
            true

        } catch (e: IOException) {
            warn(e) { "Port $PORT is already in use. Attempting to notify existing instance." }

            val success = tryToSendFocusSignal(deeplinks)

            if (success) {
                info { "Existing instance notified successfully. Exiting." }
                false
            } else {
                warn { "Failed to notify existing instance. Port might be occupied by another application. Allowing launch as fallback." }
                // Both copies run when the port is held by something that refuses or fails the
                // connection.
                true
            }
        }
    }

    private fun startListening() {
        serverSocket?.let { socket ->
            thread(isDaemon = true, name = "SingleInstanceServer") {
                // When release closes the socket, accept throws and the loop ends; the catch below
                // skips logging in that case.
                while (!socket.isClosed) {
                    try {
                        val client = socket.accept()
                        // Each client gets its own thread, so a slow sender does not hold up
                        // accept.
                        thread(isDaemon = true) {
                            try {
                                client.use { s ->
                                    val reader = s.getInputStream().bufferedReader()
                                    // Any other first line, or an empty stream, is ignored and the
                                    // connection is closed.
                                    if (reader.readLine() == FOCUS_COMMAND) {
                                        info { "Received focus command from another instance" }
                                        _instanceTriggered.tryEmit(Unit)
                                        // Reads until the sender closes its side; for example,
                                        // FOCUS followed by two links gives one trigger and then
                                        // two deeplinks emissions.
                                        reader.lineSequence().filter { it.isNotBlank() }.forEach { _deeplinks.tryEmit(it) }
                                    }
                                }
                            } catch (e: Exception) {
                                debug(e) { "Error processing client connection" }
                            }
                        }
                    } catch (e: Exception) {
                        if (!socket.isClosed) error(e) { "Error accepting client connection" }
                    }
                }
            }
        }
    }

    private fun tryToSendFocusSignal(deeplinks: List<String>): Boolean {
        val address = InetAddress.getByName("127.0.0.1")

        return try {
            Socket(address, PORT).use { socket ->
                socket.soTimeout = 2000

                val writer = socket.getOutputStream().bufferedWriter()
                // Lines end in newlines to match readLine on the listener, and use closes the
                // socket after the flush, which ends the listener's lineSequence.
                writer.write("$FOCUS_COMMAND\n")
                deeplinks.forEach { writer.write("$it\n") }
                writer.flush()
            }
            true
        } catch (e: Exception) {
            warn(e) { "Could not connect to port $PORT to send focus signal" }
            false
        }
    }

    /**
     * Runs from the shutdown hook; the accept loop stops once the socket is closed.
     */
    fun release() {
        try {
            serverSocket?.close()
        } catch (e: Exception) {
            error(e) { "Error closing ServerSocket" }
        } finally {
            serverSocket = null
        }
    }
}
