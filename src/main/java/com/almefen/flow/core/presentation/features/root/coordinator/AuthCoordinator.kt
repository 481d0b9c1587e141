/*
 * Turns the stream from authEventHandler into one observable session state. The Initialize event
 * starts a single collector on an IO scope, and cleanup cancels that collector and resets the
 * state to Initializing. One lock guards the initialized flag, the generation counter and the
 * stored job. Each state write carries the generation it started under, so a collector from an
 * earlier round cannot write.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.auth.events.AuthEvent
import com.almefen.flow.core.domain.auth.events.AuthEventHandler
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.core.annotation.Single

@Single
class AuthCoordinator(
    private val authEventHandler: AuthEventHandler,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : Loggeable {
    /**
     * SupervisorJob keeps a failed collector from cancelling the scope, so a later initialize can
     * still launch.
     */
    private val coroutineScope = CoroutineScope(contextProvider.io + SupervisorJob())
    private val errorHandler = errorHandlingFactory.handler()

    private val _sessionState = MutableStateFlow<AuthSessionState>(AuthSessionState.Initializing)
    val sessionState = _sessionState.asStateFlow()

    private val lifecycleLock = object {}

    private var initialized = false

    // Bumped on every initialize/cleanup so updates from a stale observation are ignored.
    private var generation = 0L

    private var observationJob: Job? = null

    fun onEvent(event: Event) =
        when (event) {
            Event.Initialize -> initialize()
        }

    private fun initialize() {
        val currentGeneration =
            synchronized(lifecycleLock) {
                // Further Initialize events do nothing until cleanup has run.
                if (initialized) return
                initialized = true
                ++generation
            }
        // The coroutine is launched outside the lock, so the lock is never held while work starts.
        val job =
            coroutineScope.launch(errorHandler) {
                authEventHandler
                    .listen()
                    .distinctUntilChanged()
                    .collect { event ->
                        setSessionState(event.toSessionState(), currentGeneration)
                    }
            }

        // If cleanup ran between the two locked blocks, the generation has moved on and the new
        // job is cancelled rather than stored. Example: initialize takes generation 1, cleanup
        // bumps it to 2, then this check fails.
        synchronized(lifecycleLock) {
            if (initialized && generation == currentGeneration) {
                observationJob = job
            } else {
                job.cancel()
            }
        }
    }

    fun cleanup() {
        val cleanup =
            synchronized(lifecycleLock) {
                if (!initialized) return
                initialized = false
                // Returns the new generation together with the detached job, so the cancel can
                // happen outside the lock.
                ++generation to observationJob?.also { observationJob = null }
            }
        cleanup.second?.cancel()
        // allowWhenUninitialized is needed because initialized is already false at this point.
        setSessionState(AuthSessionState.Initializing, cleanup.first, allowWhenUninitialized = true)
    }

    private fun setSessionState(
        state: AuthSessionState,
        expectedGeneration: Long,
        allowWhenUninitialized: Boolean = false,
    ) {
        val previousState =
            synchronized(lifecycleLock) {
                // Example: a generation 1 collector emitting after cleanup set the generation to 2
                // returns here.
                if (generation != expectedGeneration || (!allowWhenUninitialized && !initialized)) {
                    return
                }
                // The previous value comes back only when the state changes, so an equal state
                // gives null and nothing is logged.
                _sessionState.value.takeIf { it != state }
                    ?.also { _sessionState.value = state }
            } ?: return
        debug { "Session state changed: ${previousState.logLabel()} -> ${state.logLabel()}" }
    }

    sealed class Event {
        object Initialize : Event()
    }
}

/**
 * Maps each domain event to one state, and RefreshFailure becomes Unavailable with a reason.
 */
private fun AuthEvent.toSessionState(): AuthSessionState =
    when (this) {
        AuthEvent.Initializing -> AuthSessionState.Initializing
        AuthEvent.Authenticated -> AuthSessionState.Authenticated
        AuthEvent.NotAuthenticated -> AuthSessionState.Unauthenticated
        AuthEvent.RefreshFailure ->
            AuthSessionState.Unavailable(AuthSessionState.UnavailableReason.RefreshFailure)
    }

private fun AuthSessionState.logLabel(): String =
    when (this) {
        AuthSessionState.Initializing -> "initializing"
        AuthSessionState.Authenticated -> "authenticated"
        AuthSessionState.Unauthenticated -> "unauthenticated"
        is AuthSessionState.Unavailable -> "unavailable(${reason.name})"
    }
