/*
 * Turns each OnboardingPermissionsGranted event from the dispatcher into a Unit on bringToFront.
 * One coroutine on a private IO scope does this relay between Initialize and cleanup.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.OnboardingPermissionsGranted
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * Asks for the window to come to the front when the user is done in the system's permission
 * settings during onboarding (the onboarding reports its permissions granted).
 */
@Single
class WindowCoordinator(
    private val eventDispatcher: EventDispatcher,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : Loggeable {
    private val coroutineScope = CoroutineScope(contextProvider.io + SupervisorJob())
    private val errorHandler = errorHandlingFactory.handler()

    /**
     * One buffered slot lets a signal wait for a slow collector without suspending the relay. A
     * second signal waits until the first is taken, and with no collector the signal is lost.
     */
    private val _bringToFront = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bringToFront: SharedFlow<Unit> = _bringToFront.asSharedFlow()

    private var job: Job? = null

    fun onEvent(event: Event) =
        when (event) {
            Event.Initialize -> initialize()
        }

    @Synchronized
    private fun initialize() {
        // A running relay is kept, and a cancelled or failed one is replaced, so repeated
        // Initialize calls never run two at once.
        if (job?.isActive == true) return
        job = coroutineScope.launch(errorHandler) {
            eventDispatcher.events.collect { event ->
                if (event == OnboardingPermissionsGranted) _bringToFront.emit(Unit)
            }
        }
    }

    @Synchronized
    fun cleanup() {
        // After cleanup, permission grants no longer reach bringToFront until the next Initialize.
        job?.cancel()
        job = null
    }

    sealed class Event {
        object Initialize : Event()
    }
}
