/*
 * Republishes reported errors, minus UI diagnostics, on its own shared flow. Initialize starts one
 * collector on a private IO scope, cleanup cancels it, and a later Initialize starts a fresh one.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.UiDiagnosticError
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * The reported errors the user is told about outside the window (the tray's notifications):
 * every reported error but the UI's own diagnostics, while initialized.
 */
@Single
class MessageCoordinator(
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : Loggeable {
    private val coroutineScope = CoroutineScope(contextProvider.io + SupervisorJob())
    private val errorHandler = errorHandlingFactory.handler()

    /**
     * Up to 16 errors can wait for a slow collector before the forwarding coroutine suspends. With
     * no collector at all, the errors are dropped.
     */
    private val _messages = MutableSharedFlow<AppError>(extraBufferCapacity = 16)
    val messages: SharedFlow<AppError> = _messages.asSharedFlow()

    private var job: Job? = null

    fun onEvent(event: Event) =
        when (event) {
            Event.Initialize -> initialize()
        }

    @Synchronized
    private fun initialize() {
        // This checks isActive rather than null, so a collector that ended by failure or
        // cancellation is replaced on the next Initialize.
        if (job?.isActive == true) return
        job = coroutineScope.launch(errorHandler) {
            errorReporter.errors.collect { error ->
                if (error !is UiDiagnosticError) _messages.emit(error)
            }
        }
    }

    @Synchronized
    fun cleanup() {
        // Only the collector is cancelled; the scope stays usable for the next Initialize.
        job?.cancel()
        job = null
    }

    sealed class Event {
        object Initialize : Event()
    }
}
