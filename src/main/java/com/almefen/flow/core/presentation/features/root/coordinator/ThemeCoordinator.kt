/*
 * Loads the theme once on Initialize, then again for each ThemeChanged, LocalConfigChanged or
 * UserLoggedOut event from the dispatcher, all in one coroutine on a private IO scope. Results go
 * to a StateFlow that the window reads. cleanup cancels the coroutine and leaves the last theme in
 * place.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.LocalConfigChanged
import com.almefen.flow.core.domain.events.ThemeChanged
import com.almefen.flow.core.domain.events.UserLoggedOut
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.theme.GetThemeUseCase
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * The theme the window draws with. [theme] stays null until the first load, so the window waits
 * for it; it is read again whenever the theme or the local config changes or the user leaves.
 * With nobody signed in (no local config) the theme follows the system.
 */
@Single
class ThemeCoordinator(
    private val getThemeUseCase: GetThemeUseCase,
    private val eventDispatcher: EventDispatcher,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : Loggeable {
    private val coroutineScope = CoroutineScope(contextProvider.io + SupervisorJob())
    private val errorHandler = errorHandlingFactory.handler()

    private val _theme = MutableStateFlow<ThemeMode?>(null)
    val theme: StateFlow<ThemeMode?> = _theme.asStateFlow()

    private var job: Job? = null

    fun onEvent(event: Event) =
        when (event) {
            Event.Initialize -> initialize()
        }

    @Synchronized
    private fun initialize() {
        // The collection never completes by itself, so an inactive job means it was cancelled or
        // failed and may be started again.
        if (job?.isActive == true) return
        job = coroutineScope.launch(errorHandler) {
            // The first load runs before collecting, so theme is set even if no event ever
            // arrives.
            loadTheme()
            eventDispatcher.events.collect { event ->
                if (event == ThemeChanged || event == LocalConfigChanged || event == UserLoggedOut) loadTheme()
            }
        }
    }

    @Synchronized
    fun cleanup() {
        job?.cancel()
        job = null
    }

    private suspend fun loadTheme() {
        // A null value or a failed read falls back to SYSTEM.
        val mode = getThemeUseCase().getOrNull() ?: ThemeMode.SYSTEM
        // Only real changes are logged. Writing an equal value does not notify the StateFlow's
        // collectors.
        if (_theme.value != mode) debug { "Theme: $mode" }
        _theme.value = mode
    }

    sealed class Event {
        object Initialize : Event()
    }
}
