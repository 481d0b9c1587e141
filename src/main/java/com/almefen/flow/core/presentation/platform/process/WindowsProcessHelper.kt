/*
 * Runs a Windows helper executable as a child process and talks to it through its standard
 * streams. Start launches the process and three coroutines in the given scope: one emits each
 * trimmed stdout line to events, one logs each stderr line as a warning, and one runs the exit
 * closure. Send writes newline-terminated messages to stdin on the IO context. Stop and
 * clearStoppedProcess cancel the jobs and drop the process reference.
 */
package com.almefen.flow.core.presentation.platform.process

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Platform-specific process helper for Windows
 */
class WindowsProcessHelper(
    private val executablePath: File,
    private val coroutineScope: CoroutineScope,
    private val coroutineContextProvider: CoroutineContextProvider
) : Loggeable {
    
    internal var process: Process? = null
    internal var stdoutJob: Job? = null
    internal var stderrJob: Job? = null
    private var exitJob: Job? = null
    
    /**
     * With no replay, lines emitted while nobody collects are dropped, and emit suspends only once
     * 64 lines wait for slow collectors.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val events: SharedFlow<String> = _events.asSharedFlow()

    /**
     * Replay of one lets a collector that subscribes after an exit still receive it.
     */
    internal val _exits = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    val exits: SharedFlow<Unit> = _exits.asSharedFlow()
    
    fun start() {
        // A call while the helper is alive does nothing, so repeated calls never spawn a second
        // process.
        if (process?.isAlive == true) return
        clearStoppedProcess()
        info { "Starting Windows recording overlay helper: ${executablePath.absolutePath}" }

        // Keeping stderr separate stops diagnostics from reaching events as if they were messages.
        val startedProcess = ProcessBuilder(executablePath.absolutePath)
            .redirectErrorStream(false)
            .start()

        process = startedProcess
        stdoutJob = coroutineScope.launch {
            startedProcess.inputStream.bufferedReader().useLines { lines ->
                lines.forEach { line -> _events.emit(line.trim()) }
            }
        }
        stderrJob = coroutineScope.launch {
            startedProcess.errorStream.bufferedReader().useLines { lines ->
                lines.forEach { line -> warn { "Windows recording overlay helper stderr: ${line.trim()}" } }
            }
        }
        exitJob = coroutineScope.launch(block = WindowsProcessHelperStartExitClosure(startedProcess, this))
        info { "Windows recording overlay helper process started" }
    }
    
    fun isRunning(): Boolean = process?.isAlive == true
    
    /**
     * Destroying after cancelling the jobs ends the streams the reader loops block on.
     */
    fun stop() {
        stdoutJob?.cancel()
        stdoutJob = null
        stderrJob?.cancel()
        stderrJob = null
        exitJob?.cancel()
        exitJob = null
        process?.destroy()
        process = null
    }
    
    suspend fun send(message: String) {
        withContext(coroutineContextProvider.io) {
            // The trailing newline and flush let the helper read each message as one line; with no
            // process nothing is written, yet the debug line still logs.
            process?.outputStream?.write("$message\n".toByteArray())
            process?.outputStream?.flush()
        }
        
        debug { "Sent: $message" }
    }

    private fun clearStoppedProcess() {
        val current = process
        // Only a dead or missing process is cleared.
        if (current?.isAlive != true) {
            stdoutJob?.cancel()
            stdoutJob = null
            stderrJob?.cancel()
            stderrJob = null
            exitJob?.cancel()
            exitJob = null
            process = null
        }
    }
}
