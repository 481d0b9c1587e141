/*
 * Runs the bubble overlay in a separate helper process and turns it into a coordinator: start
 * reuses a running helper or creates, starts and verifies a new one, then launches collectors for
 * its events and exit and sends it the latest overlay state as JSON. start, stop, cleanup and
 * updateState hold the instance lock. A generation counter is bumped whenever a process is
 * installed or released, so collectors and queued sends from an older process find themselves
 * stale and do nothing. Surface state goes Attaching to Attached or Failed on start, Detaching to
 * Detached on stop or cleanup, and to Detached(UnexpectedDetach) when the helper exits by itself.
 */
package com.almefen.flow.core.presentation.platform.overlay

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator
import com.almefen.flow.core.presentation.coordinator.BubbleOverlayStartResult
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceDetachedReason
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceFailureReason
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceOperation
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceState
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayEvent
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayState
import com.almefen.flow.core.presentation.platform.process.DesktopBubbleOverlayProcess
import com.almefen.flow.core.presentation.platform.process.DesktopBubbleOverlayProcessFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

open class DesktopProcessBubbleOverlayCoordinator(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val json: Json,
    private val processFactory: DesktopBubbleOverlayProcessFactory,
) : BubbleOverlayCoordinator, Loggeable {
    /**
     * The SupervisorJob keeps one failed collector or send from cancelling the other coroutines in
     * this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.io)
    /**
     * With no replay and no subscribers, emitted events are dropped; with slow subscribers, up to
     * 64 are buffered before emit suspends the event collector.
     */
    private val _events = MutableSharedFlow<BubbleOverlayEvent>(extraBufferCapacity = 64)
    override val events: SharedFlow<BubbleOverlayEvent> = _events.asSharedFlow()
    private val _surfaceState =
        MutableStateFlow<BubbleSurfaceState>(
            BubbleSurfaceState.Detached(BubbleSurfaceDetachedReason.NotInitialized)
        )
    override val surfaceState: StateFlow<BubbleSurfaceState> = _surfaceState.asStateFlow()
    /**
     * Non-null only while a started process that passed the isRunning check is owned here; cleared
     * on release or unexpected exit.
     */
    private var currentProcess: DesktopBubbleOverlayProcess? = null
    // Bumped whenever the current process changes so stale collectors and sends are ignored
    private var currentProcessGeneration = 0L
    private var eventCollectorJob: Job? = null
    private var exitCollectorJob: Job? = null
    /**
     * Tail of the chain of state sends; each new send joins this one first.
     */
    private var lastSendJob: Job? = null
    /**
     * Latest snapshot from updateState, kept even with no process so the next attached helper
     * receives it.
     */
    private var currentState = BubbleOverlayState()
    /**
     * Increases on every Attaching or Detaching transition so each operation carries a distinct
     * id.
     */
    private var surfaceOperationId = 0L

    override fun initialize() {
        processFactory.initialize()
    }

    /**
     * The lock is held through process creation and start; this is possible because startInternal
     * never suspends, but other locked calls wait until it returns.
     */
    override suspend fun start(): BubbleOverlayStartResult =
        synchronized(this) { startInternal() }

    private fun startInternal(): BubbleOverlayStartResult {
        _surfaceState.value = BubbleSurfaceState.Attaching(nextSurfaceOperationId())
        // Reuse path: the generation is not bumped, startCollectors cancels the old collectors,
        // and the current state is sent again.
        currentProcess?.takeIf { it.isRunning() }?.let { process ->
            startCollectors(process, currentProcessGeneration)
            replayState(process, currentProcessGeneration)
            _surfaceState.value = BubbleSurfaceState.Attached
            return BubbleOverlayStartResult.Attached
        }
        // A process that is held but no longer running is released and stopped before a new one is
        // created.
        if (currentProcess != null) {
            releaseCurrentProcess(stop = true)
        }

        val process = try {
            processFactory.create()
        } catch (exception: Exception) {
            error(exception) { "Unable to start desktop bubble overlay helper" }
            return failStart(BubbleSurfaceFailureReason.PlatformError)
        }

        try {
            process.start()
        } catch (exception: Exception) {
            // Stopped here so a helper that threw during start is not left half running.
            process.stop()
            error(exception) { "Unable to start desktop bubble overlay helper" }
            return failStart(BubbleSurfaceFailureReason.PlatformError)
        }
        if (!process.isRunning()) {
            process.stop()
            return failStart(BubbleSurfaceFailureReason.VerificationFailed)
        }

        // Bumped before the process is installed, so callbacks still tied to any earlier process
        // fail isCurrent.
        currentProcessGeneration += 1
        val generation = currentProcessGeneration
        currentProcess = process
        startCollectors(process, generation)
        replayState(process, generation)
        _surfaceState.value = BubbleSurfaceState.Attached
        return BubbleOverlayStartResult.Attached
    }

    @Synchronized
    override fun stop() {
        detach(BubbleSurfaceDetachedReason.Requested)
    }

    @Synchronized
    override fun cleanup() {
        detach(BubbleSurfaceDetachedReason.Cleanup)
    }

    @Synchronized
    override fun updateState(state: BubbleOverlayState) {
        // Stored first so a later start replays it even when no helper is running now.
        currentState = state
        currentProcess?.takeIf { it.isRunning() }?.let { process ->
            replayState(process, currentProcessGeneration)
        }
    }

    /**
     * Ends in Detached with the given reason even when no process was held.
     */
    private fun detach(reason: BubbleSurfaceDetachedReason) {
        _surfaceState.value = BubbleSurfaceState.Detaching(nextSurfaceOperationId())
        releaseCurrentProcess(stop = true)
        _surfaceState.value = BubbleSurfaceState.Detached(reason)
    }

    private fun failStart(reason: BubbleSurfaceFailureReason): BubbleOverlayStartResult.Failed {
        _surfaceState.value = BubbleSurfaceState.Failed(BubbleSurfaceOperation.Attach, reason)
        return BubbleOverlayStartResult.Failed(reason)
    }

    private fun releaseCurrentProcess(stop: Boolean) {
        // Bumping first makes in-flight sends and collector callbacks for the released process
        // fail isCurrent.
        currentProcessGeneration += 1
        val process = currentProcess
        currentProcess = null
        eventCollectorJob?.cancel()
        eventCollectorJob = null
        exitCollectorJob?.cancel()
        exitCollectorJob = null
        if (stop) {
            process?.stop()
        }
    }

    private fun startCollectors(process: DesktopBubbleOverlayProcess, generation: Long) {
        eventCollectorJob?.cancel()
        exitCollectorJob?.cancel()
        eventCollectorJob = coroutineScope.launch {
            process.events.collect { rawEvent ->
                if (isCurrent(process, generation)) {
                    // Checked per event, so events arriving after a release or restart are
                    // discarded.
                    parseEvent(rawEvent)?.let { _events.emit(it) }
                }
            }
        }
        exitCollectorJob = coroutineScope.launch {
            // Waits only for the first exit signal; a stale one is ignored in handleExit.
            process.exits.first()
            handleExit(process, generation)
        }
    }

    private fun handleExit(process: DesktopBubbleOverlayProcess, generation: Long) {
        synchronized(this) {
            if (!isCurrent(process, generation)) return
            currentProcess = null
            eventCollectorJob?.cancel()
            eventCollectorJob = null
            // Nulled without cancelling because this code runs inside that job.
            exitCollectorJob = null
            _surfaceState.value =
                BubbleSurfaceState.Detached(BubbleSurfaceDetachedReason.UnexpectedDetach)
            warn { "Desktop bubble overlay helper exited unexpectedly" }
        }
    }

    private fun replayState(process: DesktopBubbleOverlayProcess, generation: Long) {
        val serializedState = json.encodeToString(BubbleOverlayState.serializer(), currentState)
        // The send suspends, so it runs outside the lock; the state is encoded first so later
        // updates cannot change what this send carries, and the process is checked again just
        // before sending.
        // Each send waits for the one before it so snapshots reach the helper in order.
        val previousSend = lastSendJob
        lastSendJob = coroutineScope.launch {
            // Join returns once the previous send finishes, fails or is cancelled, so one failed
            // send does not block later ones.
            previousSend?.join()
            if (isCurrent(process, generation)) {
                // Example: updates A then B launch two sends; B waits for A, so the helper
                // receives A then B, and if the process is replaced in between, B is skipped.
                process.send(serializedState)
            }
        }
    }

    /**
     * Locked because collectors and sends call it from io threads; the lock is reentrant, so calls
     * from handleExit's block still work.
     */
    @Synchronized
    private fun isCurrent(process: DesktopBubbleOverlayProcess, generation: Long): Boolean =
        currentProcess === process && currentProcessGeneration == generation

    /**
     * Only the raw "handleTap" string is recognised; anything else yields null and is not emitted.
     */
    private fun parseEvent(rawEvent: String): BubbleOverlayEvent? =
        when (rawEvent) {
            "handleTap" -> BubbleOverlayEvent.HandleTap
            else -> null
        }

    /**
     * Called only from code that already holds the instance lock.
     */
    private fun nextSurfaceOperationId(): Long {
        surfaceOperationId += 1
        return surfaceOperationId
    }
}
