package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.deeplinks.DeepLink
import com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.root.coordinator.AnalyticsCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.MessageCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.SyncCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.ThemeCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.WindowCoordinator
import com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver
import java.awt.Desktop
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * Starts and stops what runs for the whole life of the program: the root coordinators, the
 * uncaught-exception handler and the system's deeplink hand-over. What the window must do about
 * it (notify, come to the front) comes out as [effects].
 */
@Single(binds = [Loggeable::class])
class AppRuntimeManager(
    private val analyticsCoordinator: AnalyticsCoordinator,
    private val authCoordinator: AuthCoordinator,
    private val syncCoordinator: SyncCoordinator,
    private val messageCoordinator: MessageCoordinator,
    private val themeCoordinator: ThemeCoordinator,
    private val windowCoordinator: WindowCoordinator,
    private val errorReporter: ErrorReporter,
    private val uncaughtExceptionHandler: UncaughtExceptionHandler,
    private val contextProvider: CoroutineContextProvider,
    eventDispatcher: EventDispatcher,
    private val deeplinkLauncher: DeeplinkLauncher,
    foregroundObserver: AppForegroundObserver,
) : Loggeable {

    /**
     * SupervisorJob, so one failing collector does not cancel the others or the scope.
     */
    private val scope = CoroutineScope(contextProvider.io + SupervisorJob())
    /**
     * Atomic, so initialize and cleanup racing from different threads still pair up once each.
     */
    private val initialized = atomic(false)
    private var observingJob: Job? = null

    /**
     * No replay: effects emitted while nobody collects are lost. The buffer of 8 lets tryEmit from
     * the URI handler succeed while collectors lag; beyond that it drops the effect.
     */
    private val _effects = MutableSharedFlow<Effect>(extraBufferCapacity = 8)
    val effects: SharedFlow<Effect> = _effects.asSharedFlow()

    fun initialize() {
        // Repeat calls are no-ops until cleanup, so no coordinator is started twice.
        if (!initialized.compareAndSet(false, true)) return
        // Installed first, so exceptions thrown while the coordinators start are already caught.
        uncaughtExceptionHandler.install()
        analyticsCoordinator.onEvent(AnalyticsCoordinator.Event.Initialize)
        authCoordinator.onEvent(AuthCoordinator.Event.Initialize)
        syncCoordinator.onEvent(SyncCoordinator.Event.Initialize)
        messageCoordinator.onEvent(MessageCoordinator.Event.Initialize)
        themeCoordinator.onEvent(ThemeCoordinator.Event.Initialize)
        windowCoordinator.onEvent(WindowCoordinator.Event.Initialize)
        installOpenUriHandler()
        // The children run side by side; cancelling observingJob stops all three collectors
        // together.
        observingJob = scope.launch {
            launch { uncaughtExceptionHandler.errors.collect { errorReporter.report(it) } }
            launch { messageCoordinator.messages.collect(::onAppError) }
            launch { windowCoordinator.bringToFront.collect { _effects.emit(Effect.BringToFront) } }
        }
        info { "App runtime started" }
    }

    /**
     * Every reported error becomes a tray notification; a used-up monthly quota also opens the
     * plans screen with that reason, in front.
     */
    private suspend fun onAppError(error: AppError) {
        _effects.emit(Effect.ErrorReceived(error))
        // Data object, so equality is identity with the single instance.
        if (error == ProcessingError.MonthlyQuotaExceeded) {
            deeplinkLauncher.launch(DeepLink.Subscription.uri + "?reason=MonthlyQuotaExceeded")
            _effects.emit(Effect.BringToFront)
        }
    }

    fun cleanup() {
        // Only after initialize; a repeat is a no-op, and initialize may run again afterwards.
        if (!initialized.compareAndSet(true, false)) return
        // Collectors stop before the coordinators they read from are cleaned up.
        observingJob?.cancel()
        observingJob = null
        // Coordinators are cleaned up in the reverse of their start order.
        windowCoordinator.cleanup()
        themeCoordinator.cleanup()
        messageCoordinator.cleanup()
        syncCoordinator.cleanup()
        authCoordinator.cleanup()
        analyticsCoordinator.cleanup()
    }

    /**
     * Where the system hands URIs of the program's scheme to the running program (macOS), they
     * go to the deeplink launcher and the window is brought forward. Elsewhere they arrive as
     * arguments of a second start.
     */
    private fun installOpenUriHandler() {
        // Headless or unsupported environments skip the handler without error.
        if (!Desktop.isDesktopSupported()) return
        val desktop = Desktop.getDesktop()
        if (!desktop.isSupported(Desktop.Action.APP_OPEN_URI)) return
        // Runs on a system thread, outside any coroutine, hence tryEmit instead of emit.
        desktop.setOpenURIHandler { event ->
            deeplinkLauncher.launch(event.uri.toString())
            _effects.tryEmit(Effect.BringToFront)
        }
    }

    sealed interface Effect {
        data object BringToFront : Effect

        data class ErrorReceived(val error: AppError) : Effect
    }
}
