/*
 * Runs one macOS app-bundle executable as a child process, publishing its trimmed stdout lines on
 * events and signalling its end on exits. start spawns the process and launches two coroutines in
 * the given scope: one reads stdout, the other waits for exit. send writes to stdin on the io
 * context, and stop cancels both coroutines and destroys the process. The process and job fields
 * are shared mutable state with no locking.
 */
package com.almefen.flow.core.presentation.platform.process

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MacOSProcessHelper(
    private val coroutineScope: CoroutineScope,
    private val coroutineContextProvider: CoroutineContextProvider,
) : Loggeable {

    private var process: Process? = null
    private var stdoutJob: Job? = null
    private var exitJob: Job? = null

    /**
     * extraBufferCapacity of 64 lets the stdout reader run up to 64 lines ahead of slow collectors
     * before emit suspends.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val events: SharedFlow<String> = _events.asSharedFlow()

    /**
     * replay = 1 means a collector that subscribes after the process has ended still receives the
     * last exit signal.
     */
    private val _exits = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    val exits: SharedFlow<Unit> = _exits.asSharedFlow()

    fun start(appBundleName: String) {
        // While a process is alive, start does nothing, so repeated calls never spawn a duplicate.
        if (process?.isAlive == true) return

        clearStoppedProcess()

        val processPath = getExecutablePath(appBundleName)

        // stderr is discarded, so only stdout lines reach events.
        val startedProcess = ProcessBuilder(processPath)
            .redirectErrorStream(false)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        process = startedProcess

        // The loop ends when stdout closes, which happens when the process exits or is destroyed.
        stdoutJob = coroutineScope.launch {
            startedProcess.inputStream.bufferedReader().use { reader ->
                reader.lineSequence().forEach { line -> _events.emit(line.trim()) }
            }
        }

        exitJob = coroutineScope.launch {
            startedProcess.waitFor()
            // Only report the exit if no newer process has replaced this one.
            if (process === startedProcess) {
                process = null
                stdoutJob = null
                _exits.emit(Unit)
            }
        }
    }

    fun isRunning(): Boolean = process?.isAlive == true

    fun stop() {
        stdoutJob?.cancel()
        stdoutJob = null
        exitJob?.cancel()
        exitJob = null
        // Because process is nulled here, the exit coroutine's identity check fails even if
        // waitFor returns, so stop never emits on exits.
        process?.destroy()
        process = null
    }

    suspend fun send(message: String) {
        withContext(coroutineContextProvider.io) {
            // With no process both calls are skipped silently; the trailing newline makes each
            // message one line for the child.
            process?.outputStream?.write("$message\n".toByteArray())
            process?.outputStream?.flush()
        }
        debug { "Sent: $message" }
    }

    private fun getExecutablePath(appBundleName: String): String {
        // When the bundle executable cannot be located this throws IllegalStateException, and
        // start propagates it with all fields already cleared.
        return MacOSArtifactLocator.locateAppBundleExecutable(appBundleName)?.canonicalPath
            ?: error("Executable path not found for $appBundleName")
    }

    /**
     * Drops the state of a process that has died but whose exit coroutine has not yet cleared it.
     */
    private fun clearStoppedProcess() {
        if (process?.isAlive == true) return
        stdoutJob?.cancel()
        stdoutJob = null
        exitJob?.cancel()
        exitJob = null
        process = null
    }
}
