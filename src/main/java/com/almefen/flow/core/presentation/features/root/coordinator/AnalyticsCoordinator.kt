/*
 * Bridges two app-wide streams to outside brokers: analytics events from the dispatcher go to the
 * analytics broker, and reported errors go to the crash-reporting broker. Initialize launches one
 * collector for each on a private IO scope and keeps their jobs. cleanup cancels them, so a later
 * Initialize can start again.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.analytics.AnalyticsEventBroker
import com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher
import com.almefen.flow.core.domain.analytics.CrashReportingBroker
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * Hands the screens' analytics events to the analytics broker and the reported errors to the
 * crash-reporting broker, while initialized.
 */
@Single
class AnalyticsCoordinator(
    private val analyticsEventBroker: AnalyticsEventBroker,
    private val crashReportingBroker: CrashReportingBroker,
    private val analyticsDispatcher: AnalyticsEventDispatcher,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : Loggeable {
    /**
     * The supervisor job keeps one collector's failure from cancelling the other collector or the
     * scope.
     */
    private val coroutineScope = CoroutineScope(contextProvider.io + SupervisorJob())
    private val errorHandler = errorHandlingFactory.handler()

    private var jobs: List<Job> = emptyList()

    fun onEvent(event: Event) =
        when (event) {
            Event.Initialize -> initialize()
        }

    @Synchronized
    private fun initialize() {
        // A non-empty list means the collectors were started. Only cleanup empties it, so repeated
        // Initialize calls do nothing until then.
        if (jobs.isNotEmpty()) return
        jobs = listOf(
            coroutineScope.launch(errorHandler) {
                analyticsDispatcher.events.collect { event ->
                    // One failed send must not end the collection.
                    runCatching { analyticsEventBroker.publish(event) }
                        .onFailure {
                            // runCatching also catches the CancellationException that cleanup
                            // causes, so it is thrown again to let the collection stop.
                            it.rethrowIfCancellation()
                            warn(it) { "Analytics event ${event.name} not sent" }
                        }
                }
            },
            coroutineScope.launch(errorHandler) {
                // Unlike the analytics send, a throwing report is not caught here and ends this
                // collector.
                errorReporter.errors.collect { error -> crashReportingBroker.report(error) }
            },
        )
    }

    @Synchronized
    fun cleanup() {
        jobs.forEach { it.cancel() }
        jobs = emptyList()
    }

    sealed class Event {
        object Initialize : Event()
    }
}
