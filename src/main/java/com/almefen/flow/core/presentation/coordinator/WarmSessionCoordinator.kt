package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.WarmSessionFailureReason
import com.almefen.flow.core.domain.events.WarmSessionLifecycleChanged
import com.almefen.flow.core.domain.events.WarmSessionPhase
import com.almefen.flow.core.domain.events.WarmSessionStateChanged
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.utils.currentTimeMillis
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Single

/**
 * Tracks warm (hands-free) session lifecycle.
 *
 * A warm session keeps the microphone open so the user can dictate into text fields
 * without switching apps. The session state is persisted through [WarmSessionStateWriter]
 * and announced through the [EventDispatcher].
 *
 * TTL controls how long the session stays open. While the keyboard is visible the expiry
 * timer PAUSES; it resumes when the keyboard is hidden.
 * touchHeartbeat() / extend() keep the session alive.
 */
@Single
class WarmSessionCoordinator(
    private val stateReader: WarmSessionStateReader,
    private val stateWriter: WarmSessionStateWriter,
    private val eventDispatcher: EventDispatcher,
    private val contextProvider: CoroutineContextProvider,
    private val ttlMillis: Long = DEFAULT_TTL_MILLIS,
    private val startTimeoutMillis: Long = DEFAULT_START_TIMEOUT_MILLIS
) : Loggeable {

    /**
     * A single store can serve as both reader and writer.
     */
    constructor(
        stateStore: WarmSessionStateStore,
        eventDispatcher: EventDispatcher,
        contextProvider: CoroutineContextProvider,
        ttlMillis: Long = DEFAULT_TTL_MILLIS,
        startTimeoutMillis: Long = DEFAULT_START_TIMEOUT_MILLIS
    ) : this(stateStore, stateStore, eventDispatcher, contextProvider, ttlMillis, startTimeoutMillis)
    companion object {
        /**
         * Default Warm Session duration — 5 minutes.
         */
        const val DEFAULT_TTL_MILLIS: Long = 300_000L

        /**
         * Period of the heartbeat loop that refreshes the active session's heartbeat
         * timestamp.
         */
        const val HEARTBEAT_INTERVAL_MILLIS: Long = 1_000L

        /**
         * Wait budget for an accepted-but-not-yet-armed attempt before it fails with
         * [WarmSessionFailureReason.START_TIMEOUT].
         */
        const val DEFAULT_START_TIMEOUT_MILLIS: Long = 10_000L
    }

    /**
     * SupervisorJob keeps a failed timer or heartbeat coroutine from cancelling the scope, so
     * later timers can still launch.
     */
    private val scope = CoroutineScope(contextProvider.io + SupervisorJob())

    private val _state = MutableStateFlow(WarmSessionState.INACTIVE)
    val state: StateFlow<WarmSessionState> = _state.asStateFlow()

    private val _recordingRequested = MutableStateFlow<WarmRecordingRequest?>(null)
    val recordingRequested: StateFlow<WarmRecordingRequest?> = _recordingRequested.asStateFlow()

    private val _lifecycle =
        MutableStateFlow(WarmSessionLifecycle())
    val lifecycle: StateFlow<WarmSessionLifecycle> = _lifecycle.asStateFlow()

    private val lifecycleLock = WarmSessionCoordinatorLifecycleLockClosure()
    private val terminationRequested = atomic(false)

    private var expiryJob: Job? = null

    private var heartbeatJob: Job? = null
    private var startTimeoutJob: Job? = null
    private var remainingTtlMs: Long = 0L
    private var owner: WarmSessionOwner? = null

    /**
     * Clears a persisted active lease left over from a previous app process.
     * Returns true when a stale lease was cleared.
     */
    fun reconcilePersistedLeaseOnAppLaunch(): Boolean = synchronized(lifecycleLock) {
        val persistedState = stateReader.read()
        if (!persistedState.active) return@synchronized false

        info { "WarmSessionCoordinator launch reconciliation — clearing stale persisted session ${persistedState.sessionId}" }
        persistSemanticTransition(WarmSessionState.inactive(persistedState.revision))
        true
    }

    fun startForegroundWarmSession(
        owner: WarmSessionOwner = WarmSessionOwner.USER
    ): String? = synchronized(lifecycleLock) {
        if (terminationRequested.value) {
            warn { "startForegroundWarmSession — ignored after termination was requested" }
            return@synchronized null
        }

        val currentState = state.value
        if (currentState.active) {
            // Re-publish the active state so observers re-sync. The active session remains
            // the source of truth.
            info { "startForegroundWarmSession — already active, re-syncing observers" }
            // Persisting the unchanged active state still bumps its revision and emits a state
            // event, which is what lets late observers re-sync.
            persistSemanticTransition(currentState)
            return@synchronized currentState.sessionId!!
        }

        // A start request while an attempt is pending returns that attempt's session id instead of
        // creating a second attempt.
        val pendingAttempt = _recordingRequested.value
        if (pendingAttempt != null) {
            info { "startForegroundWarmSession — attempt=${pendingAttempt.attemptId} already starting" }
            return@synchronized pendingAttempt.sessionId
        }

        // Both ids come from a six-digit random range with no uniqueness check; callers compare
        // attempt ids only against the single pending request, so a repeat between separate
        // attempts is tolerated.
        val sessionId = "ws-${kotlin.random.Random.nextInt(100000, 999999)}"
        val recordingRequest = WarmRecordingRequest(
            attemptId = "wa-${kotlin.random.Random.nextInt(100000, 999999)}",
            sessionId = sessionId
        )
        this.owner = owner
        // STARTING comes before the request: the recording observer starts a warm recording only
        // while the lifecycle is STARTING and does not look at the same request again.
        emitLifecycle(WarmSessionPhase.STARTING, attempt = recordingRequest)
        _recordingRequested.value = recordingRequest
        // Non-active persistence advances the persisted revision without emitting a
        // state change event.
        persistLease(WarmSessionState.INACTIVE)

        startTimeoutJob?.cancel()
        // The timeout compares against this attempt's id, so if the attempt has already armed or
        // been replaced by the time the delay ends, failPendingAttempt treats it as stale and does
        // nothing.
        startTimeoutJob = scope.launch {
            delay(startTimeoutMillis)
            if (isActive) {
                failPendingAttempt(recordingRequest.attemptId, WarmSessionFailureReason.START_TIMEOUT)
            }
        }

        info { "startForegroundWarmSession — starting attempt=${recordingRequest.attemptId}, sessionId=$sessionId" }
        sessionId
    }

    fun onWarmRecordingArmed(attemptId: String, audioSessionId: String): Boolean = synchronized(lifecycleLock) {
        if (terminationRequested.value) {
            warn { "onWarmRecordingArmed — ignored after termination was requested, attempt=$attemptId" }
            return@synchronized false
        }
        val pendingAttempt = _recordingRequested.value
        // Only the attempt that is currently pending may arm; an acknowledgement for an attempt
        // that already timed out, failed or was stopped is rejected, so a late platform callback
        // cannot reopen a session.
        if (pendingAttempt?.attemptId != attemptId) {
            warn { "onWarmRecordingArmed — stale acknowledgement attempt=$attemptId audioSession=$audioSessionId" }
            return@synchronized false
        }

        startTimeoutJob?.cancel()
        startTimeoutJob = null
        val now = currentTimeMillis()
        // An onboarding-test session gets -1 as its expiry, which the expiry helper treats as
        // having no time limit; such a session never starts a TTL countdown and only the heartbeat
        // keeps running.
        val expiresAtMillis = if (owner == WarmSessionOwner.ONBOARDING_TEST) -1L else now + ttlMillis
        val activeState = WarmSessionState(
            sessionId = pendingAttempt.sessionId,
            active = true,
            expiresAtMillis = expiresAtMillis,
            heartbeatMillis = now,
            keyboardVisible = false
        )
        // The pending request is cleared before the active state is published, so observers never
        // see a request and an active session at the same time.
        _recordingRequested.value = null
        // Publish the active state before starting the expiry timer.
        persistSemanticTransition(activeState)
        if (WarmSessionExpiry.hasTimeLimit(expiresAtMillis)) {
            remainingTtlMs = ttlMillis
            startExpiryTimer()
        } else {
            remainingTtlMs = 0L
            cancelExpiryTimer()
        }
        startHeartbeatLoop()
        emitLifecycle(
            WarmSessionPhase.ACTIVE,
            attempt = pendingAttempt,
            audioSessionId = audioSessionId
        )

        info {
            "onWarmRecordingArmed — accepted attempt=$attemptId warmSession=${pendingAttempt.sessionId} " +
                "audioSession=$audioSessionId"
        }
        true
    }

    fun failPendingAttempt(attemptId: String, reason: WarmSessionFailureReason): Boolean = synchronized(lifecycleLock) {
        val pendingAttempt = _recordingRequested.value
        if (pendingAttempt?.attemptId != attemptId) {
            info { "failPendingAttempt — stale failure attempt=$attemptId reason=$reason" }
            return@synchronized false
        }
        startTimeoutJob?.cancel()
        startTimeoutJob = null
        _recordingRequested.value = null
        owner = null
        cancelExpiryTimer()
        cancelHeartbeatLoop()
        persistSemanticTransition(WarmSessionState.INACTIVE)
        emitLifecycle(WarmSessionPhase.FAILED, attempt = pendingAttempt, failureReason = reason)

        warn {
            "failPendingAttempt — attempt=$attemptId session=${pendingAttempt.sessionId} reason=$reason"
        }
        true
    }

    /**
     * Stop the active Warm Session and cancel its expiry timer.
     *
     * [inactiveReason] is an app-internal diagnostic tag written into the `inactiveReason`
     * of [WarmSessionState]. Leave `null` for the default deactivation.
     */
    fun stopWarmSession(inactiveReason: String? = null) = synchronized(lifecycleLock) {
        stopWarmSessionLocked(inactiveReason)
    }

    fun stopWarmSessionIfOwnedBy(
        expectedOwner: WarmSessionOwner,
        inactiveReason: String? = null
    ): Boolean = synchronized(lifecycleLock) {
        if (owner != expectedOwner) return@synchronized false
        stopWarmSessionLocked(inactiveReason)
        true
    }

    fun isOwnedBy(expectedOwner: WarmSessionOwner): Boolean = synchronized(lifecycleLock) {
        owner == expectedOwner
    }

    private fun stopWarmSessionLocked(inactiveReason: String?) {
        val pendingAttempt = _recordingRequested.value
        val currentState = state.value
        // Stopping when neither a session nor an attempt exists emits nothing, so repeated stop
        // calls are harmless.
        if (!currentState.active && pendingAttempt == null) return

        val sessionId = currentState.sessionId ?: pendingAttempt?.sessionId
        info { "stopWarmSession — deactivating session $sessionId reason=${inactiveReason ?: "user"}" }

        startTimeoutJob?.cancel()
        startTimeoutJob = null
        _recordingRequested.value = null
        owner = null
        cancelExpiryTimer()
        cancelHeartbeatLoop()
        // A non-null reason is recorded on the inactive state so observers can tell why the
        // session ended; null uses the plain inactive state.
        val endedState = inactiveReason
            ?.let { reason -> WarmSessionState.inactiveBecause(reason) }
            ?: WarmSessionState.INACTIVE
        persistSemanticTransition(endedState)
        emitLifecycle(
            WarmSessionPhase.INACTIVE,
            attempt = pendingAttempt,
            failureReason = WarmSessionFailureReason.CANCELLED,
            sessionId = sessionId
        )
    }

    /**
     * Platform runtime failure reported after active voice capture has been armed.
     *
     * Every failure ends the warm lease and emits a FAILED lifecycle event carrying the
     * failure reason.
     */
    fun failActiveSession(
        attemptId: String,
        reason: WarmSessionFailureReason
    ): Boolean = synchronized(lifecycleLock) {
        val currentLifecycle = lifecycle.value
        // The failure must match the attempt of the current ACTIVE lifecycle; a report for an
        // earlier attempt cannot end a newer session.
        if (
            !state.value.active ||
            currentLifecycle.phase != WarmSessionPhase.ACTIVE ||
            currentLifecycle.attemptId != attemptId
        ) {
            info { "failActiveSession — stale runtime failure attempt=$attemptId reason=$reason" }
            return@synchronized false
        }

        val sessionId = state.value.sessionId
        cancelExpiryTimer()
        cancelHeartbeatLoop()
        remainingTtlMs = 0L
        owner = null
        persistSemanticTransition(WarmSessionState.INACTIVE)
        emitLifecycle(
            WarmSessionPhase.FAILED,
            audioSessionId = currentLifecycle.audioSessionId,
            failureReason = reason,
            attemptId = attemptId,
            sessionId = sessionId
        )
        warn { "failActiveSession — attempt=$attemptId session=$sessionId reason=$reason" }
        true
    }

    /**
     * Deactivates the session synchronously for app shutdown so any in-flight coroutine
     * that checks [state] sees the inactive state. Later start requests are ignored.
     */
    fun terminateForAppShutdown(): Boolean = synchronized(lifecycleLock) {
        // The compare-and-set makes shutdown run once; a second call only logs and returns false,
        // and from then on start and arm requests are refused.
        if (terminationRequested.compareAndSet(expect = false, update = true)) {
            val pendingAttempt = _recordingRequested.value
            val endingSessionId = state.value.sessionId ?: pendingAttempt?.sessionId
            info { "iOS termination fast-path — deactivating session $endingSessionId" }
            startTimeoutJob?.cancel()
            startTimeoutJob = null
            _recordingRequested.value = null
            owner = null
            cancelExpiryTimer()
            cancelHeartbeatLoop()
            remainingTtlMs = 0L
            // The inactive state is written through persistLease with its own emit, so the store
            // holds the inactive lease before the state event goes out.
            val endedState = persistLease(WarmSessionState.INACTIVE)
            info { "iOS termination fast-path — inactive lease persisted" }
            eventDispatcher.emit(
                WarmSessionStateChanged(
                    sessionId = endedState.sessionId,
                    active = endedState.active,
                    expiresAtMillis = endedState.expiresAtMillis,
                    keyboardVisible = endedState.keyboardVisible
                )
            )
            info { "iOS termination fast-path — inactive state event emitted" }
            emitLifecycle(
                WarmSessionPhase.INACTIVE,
                attempt = pendingAttempt,
                failureReason = WarmSessionFailureReason.CANCELLED,
                sessionId = endingSessionId
            )
            return@synchronized true
        }
        info { "iOS termination fast-path — duplicate shutdown ignored" }
        false
    }

    /**
     * Touch the warm session to update its last-activity timestamp without extending
     * the expiry time. No-op when inactive.
     */
    fun touchHeartbeat() = synchronized(lifecycleLock) {
        val currentState = state.value
        if (currentState.active) {
            persistLease(currentState.copy(heartbeatMillis = currentTimeMillis()))
        }
    }

    /**
     * Extend the session's expiry from now, using the current TTL.
     * A session without a time limit only refreshes its heartbeat timestamp.
     */
    fun extend() {
        synchronized(lifecycleLock) {
            // extend never reactivates a session; on an inactive one it does nothing.
            if (!state.value.active) return
            val s = state.value
            // A no-expiry lease keeps its -1 expiry and only has its heartbeat refreshed, without
            // a state event.
            if (!WarmSessionExpiry.hasTimeLimit(s.expiresAtMillis)) {
                persistLease(s.copy(heartbeatMillis = currentTimeMillis()))
                info { "extend — sessionId=${s.sessionId}, no-expiry lease retained" }
                return
            }
            val now = currentTimeMillis()
            val newExpiry = now + ttlMillis
            remainingTtlMs = ttlMillis
            val newState = s.copy(expiresAtMillis = newExpiry, heartbeatMillis = now)
            persistSemanticTransition(newState)
            if (!s.keyboardVisible) restartExpiryTimer()
            info { "extend — sessionId=${s.sessionId}, new expiresAt=$newExpiry" }
        }
    }

    /**
     * Records keyboard visibility. While an active session's keyboard is visible the expiry
     * timer is paused; it resumes with the remaining time once the keyboard is hidden.
     */
    fun onKeyboardVisibilityChanged(visible: Boolean): Unit = synchronized(lifecycleLock) {
        val current = state.value
        // Hiding the keyboard is still recorded while inactive, so a stale visible flag is
        // cleared; showing it while inactive changes nothing.
        if (!current.active && visible) return
        val now = currentTimeMillis()
        var newState = current.copy(
            heartbeatMillis = now,
            keyboardVisible = visible
        )

        if (current.active) {
            when {
                !WarmSessionExpiry.hasTimeLimit(current.expiresAtMillis) -> {
                    cancelExpiryTimer()
                    info { "Keyboard visibility changed — no-expiry lease retained" }
                }
                visible -> {
                    // Keyboard UI active — pause TTL so the session does not expire while visible.
                    cancelExpiryTimer()
                    info { "Keyboard visible — expiry timer paused" }
                }
                else -> {
                    // Keyboard hidden — resume TTL from current expiry time,
                    val remaining = (current.expiresAtMillis - now).coerceAtLeast(0L)
                    // A zero remainder means the expiry passed while the timer was paused for the
                    // keyboard; the session then gets a full TTL instead of ending the moment the
                    // keyboard hides. With 300000 ms TTL and expiry 2000 ms in the future, the
                    // timer resumes with 2000 ms.
                    remainingTtlMs = if (remaining > 0L) remaining else ttlMillis
                    newState = newState.copy(expiresAtMillis = now + remainingTtlMs)
                    startExpiryTimer()
                    info { "Keyboard hidden — expiry timer resumed, remaining=${remainingTtlMs}ms" }
                }
            }
        }
        // Visibility is always persisted and announced, even for no-expiry sessions or when
        // inactive, so keyboard state stays current for listeners.
        persistSemanticTransition(newState)
    }

    /**
     * Publish an app-internal reason why the session is inactive without changing the
     * activation state. No-op while the session is active.
     *
     * Idempotent — when the persisted reason already matches, this is a no-op.
     */
    fun publishInactiveReason(reason: String?): Unit = synchronized(lifecycleLock) {
        if (state.value.active) return
        // The check reads the persisted reason rather than the in-memory one, so a reason already
        // written by another writer is not written again.
        if (stateReader.read().inactiveReason == reason) return
        info { "publishInactiveReason — reason=${reason ?: "cleared"}" }
        persistSemanticTransition(WarmSessionState.INACTIVE.copy(inactiveReason = reason))
    }

    private fun persistSemanticTransition(state: WarmSessionState) {
        val persisted = persistLease(state)
        eventDispatcher.emit(
            WarmSessionStateChanged(
                sessionId = persisted.sessionId,
                active = persisted.active,
                expiresAtMillis = persisted.expiresAtMillis,
                keyboardVisible = persisted.keyboardVisible,
                inactiveReason = persisted.inactiveReason
            )
        )
    }

    private fun persistLease(state: WarmSessionState): WarmSessionState {
        // Revisions must only grow: the next one is one past the larger of the in-memory and
        // persisted revisions, so a write from another process or a restored store is never
        // overtaken by a lower number. With memory at 4 and the store at 7, the written state
        // carries revision 8.
        val latestRevision = maxOf(_state.value.revision, stateReader.read().revision)
        val revisionedState = state.copy(revision = latestRevision + 1)
        stateWriter.write(revisionedState)
        // The store is written before the in-memory flow is updated, so an observer that reacts to
        // the flow and then reads the store never sees an older revision there.
        _state.value = revisionedState
        return revisionedState
    }

    // ── Timer helpers ──────────────────────────────────────────────────────────

    private fun startExpiryTimer() {
        cancelExpiryTimer()
        if (!WarmSessionExpiry.hasTimeLimit(state.value.expiresAtMillis)) return
        // A remaining budget of zero or less ends the session at once under the lock instead of
        // launching a zero-length timer.
        if (remainingTtlMs <= 0L) {
            deactivateLocked("ttl-expired")
            return
        }
        expiryJob = scope.launch {
            delay(remainingTtlMs)
            // The timer coroutine runs outside the lock, so it takes the lock through deactivate;
            // the isActive check skips deactivation when the timer was cancelled after its delay
            // finished.
            if (isActive) deactivate("ttl-expired")
        }
    }

    /** Cancel the current timer and start a fresh countdown (used by extend). */
    private fun restartExpiryTimer() {
        startExpiryTimer()
    }

    private fun cancelExpiryTimer() {
        expiryJob?.cancel()
        expiryJob = null
    }

    private fun deactivate(reason: String) = synchronized(lifecycleLock) {
        deactivateLocked(reason)
    }

    /**
     * The caller must already hold lifecycleLock; startExpiryTimer calls this directly because it
     * runs inside locked methods.
     */
    private fun deactivateLocked(reason: String) {
        val endingSessionId = state.value.sessionId
        info { "deactivate — reason=$reason, sessionId=$endingSessionId" }
        cancelExpiryTimer()
        cancelHeartbeatLoop()
        owner = null
        persistSemanticTransition(WarmSessionState.INACTIVE)
        emitLifecycle(WarmSessionPhase.INACTIVE, sessionId = endingSessionId)
    }

    private fun emitLifecycle(
        phase: WarmSessionPhase,
        attempt: WarmRecordingRequest? = null,
        audioSessionId: String? = null,
        failureReason: WarmSessionFailureReason? = null,
        attemptId: String? = attempt?.attemptId,
        sessionId: String? = attempt?.sessionId ?: state.value.sessionId
    ) {
        _lifecycle.value = WarmSessionLifecycle(phase, attemptId, sessionId, audioSessionId, failureReason)
        eventDispatcher.emit(
            WarmSessionLifecycleChanged(
                phase = phase,
                attemptId = attemptId,
                sessionId = sessionId,
                audioSessionId = audioSessionId,
                failureReason = failureReason
            )
        )
    }

    // ── Heartbeat loop ─────────────────────────────────────────────────────────

    private fun startHeartbeatLoop() {
        cancelHeartbeatLoop()
        heartbeatJob = scope.launch {
            // Each tick calls touchHeartbeat, which takes the lock and does nothing once the
            // session is inactive, so a tick racing with a stop cannot revive it.
            while (isActive) {
                delay(HEARTBEAT_INTERVAL_MILLIS)
                if (isActive) touchHeartbeat()
            }
        }
    }

    private fun cancelHeartbeatLoop() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }
}
