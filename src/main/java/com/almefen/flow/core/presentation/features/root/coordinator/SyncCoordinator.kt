/*
 * Runs a single sync on a private IO scope when asked to initialize, gated on the auth status. A
 * successful sync emits ConfigUpdatedEvent.UserConfig on the event dispatcher, and
 * AiProcessingViewModel listens for that event to reload its settings. A failed sync is only
 * logged as a warning.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase
import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * The sync at start: when a session is there, the user's data is pulled from the backend once and
 * holders of the user config are told to read it again. (Sign-in runs its own first sync.)
 */
@Single
class SyncCoordinator(
    private val syncUseCase: SyncUseCase,
    private val getAuthStatusUseCase: GetAuthStatusUseCase,
    private val eventDispatcher: EventDispatcher,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : Loggeable {
    private val coroutineScope = CoroutineScope(contextProvider.io + SupervisorJob())
    private val errorHandler = errorHandlingFactory.handler()

    private var job: Job? = null

    fun onEvent(event: Event) =
        when (event) {
            Event.Initialize -> initialize()
        }

    @Synchronized
    private fun initialize() {
        // Unlike the other coordinators, this checks for null rather than isActive. A finished or
        // failed sync is therefore not retried until cleanup clears the job.
        if (job != null) return
        job = coroutineScope.launch(errorHandler) {
            // A false or failed auth check ends the run quietly: nothing is synced and no event is
            // sent.
            if (getAuthStatusUseCase().getOrNull() != true) return@launch
            when (val result = syncUseCase()) {
                is Result.Success -> eventDispatcher.emit(ConfigUpdatedEvent.UserConfig)
                is Result.Failure -> warn { "Sync at start failed: ${result.error}" }
            }
        }
    }

    @Synchronized
    fun cleanup() {
        // Cancels a sync still in flight and clears the job, so the next Initialize syncs again.
        job?.cancel()
        job = null
    }

    sealed class Event {
        object Initialize : Event()
    }
}
