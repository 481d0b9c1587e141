/*
 * Drives the main screen by exposing UI state as a StateFlow and one-shot navigation effects
 * through a channel. Building the view model starts two observers: one for deeplinks and one for
 * subscription changes while the app is in the foreground. The Initialize event runs one startup
 * pass. That pass syncs, loads the plan name and clears isSyncing. It then may route to release
 * notes and then to the subscription plans screen. The hasHandledStartupDeeplink flag is shared
 * between these steps, so a deeplink or shown release notes suppresses the later startup screens.
 */
package com.almefen.flow.core.presentation.features.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.audio.usecase.SyncWordUsageUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.SubscriptionChanged
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.releasenotes.usecase.HasAvailableCurrentReleaseNotesUseCase
import com.almefen.flow.core.domain.releasenotes.usecase.HasSeenReleaseNotesUseCase
import com.almefen.flow.core.domain.subscription.usecase.GetCurrentSubscriptionUseCase
import com.almefen.flow.core.domain.subscription.usecase.ObserveUserSubscriptionUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class MainViewModel(
    private val deeplinkManager: DeeplinkManager,
    private val foregroundObserver: AppForegroundObserver,
    private val observeUserSubscriptionUseCase: ObserveUserSubscriptionUseCase,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    private val syncWordUsageUseCase: SyncWordUsageUseCase,
    private val syncUseCase: SyncUseCase,
    private val eventDispatcher: EventDispatcher,
    private val hasSeenReleaseNotesUseCase: HasSeenReleaseNotesUseCase,
    private val hasAvailableCurrentReleaseNotesUseCase: HasAvailableCurrentReleaseNotesUseCase,
    private val platformProvider: PlatformProvider,
) : ViewModel() {

    /**
     * The window chrome is fixed once at construction: MacOS gets WindowControlSafeArea and every
     * other platform type gets Standard.
     */
    private val _state = MutableStateFlow(
        MainState(
            desktopWindowChrome = if (platformProvider.platformType == PlatformType.MacOS) DesktopWindowChrome.WindowControlSafeArea else DesktopWindowChrome.Standard
        )
    )
    val state: StateFlow<MainState> = _state.asStateFlow()

    /**
     * Being buffered lets sends from viewModelScope return without waiting for a collector until
     * the buffer fills. With receiveAsFlow, each effect goes to only one collector.
     */
    private val _effect = Channel<MainEffect>(Channel.BUFFERED)
    val effect: Flow<MainEffect> = _effect.receiveAsFlow()

    /**
     * Only the first Initialize starts syncAndLoad, and later Initialize events return at once.
     */
    private var initialized = false
    /**
     * This is set by the deeplink observer or by shown release notes, and read by both startup
     * checks after sync. A deeplink that arrives before sync finishes therefore skips release
     * notes and the plans screen.
     */
    private var hasHandledStartupDeeplink = false

    init {
        observeDeeplinks()
        observeSubscription()
    }

    fun onEvent(event: MainEvent) {
        when (event) {
            MainEvent.Initialize -> initialize()
        }
    }

    private fun initialize() {
        if (initialized) return
        initialized = true
        syncAndLoad()
    }

    private fun syncAndLoad() {
        // These steps run one after another in one coroutine, so isSyncing stays true until sync
        // and plan loading finish. Release notes are checked before the subscription screen, so
        // showing them sets the flag and skips the plans screen.
        viewModelScope.launch {
            syncUseCase()
            loadCurrentPlan()
            _state.update { it.copy(isSyncing = false) }
            maybeShowReleaseNotes()
            maybeShowInitialSubscriptionScreen()
        }
    }

    private suspend fun loadCurrentPlan() {
        // A failed result or a missing subscription writes null, which replaces any plan name
        // shown before.
        val planName = getCurrentSubscriptionUseCase().getOrNull()?.currentPlanName
        _state.update { it.copy(currentPlanName = planName) }
    }

    private fun observeDeeplinks() {
        deeplinkManager.event
            .filterNotNull()
            .filterIsInstance<Destination.Main>()
            .onEach { destination ->
                hasHandledStartupDeeplink = true
                // The flag is set and the event is consumed before the effect is sent. Startup
                // checks that run afterwards therefore already see the deeplink as handled.
                deeplinkManager.consume()
                _effect.send(MainEffect.NavigateToDeeplink(destination))
            }
            .launchIn(viewModelScope)
    }

    private fun observeSubscription() {
        // Subscription updates are only observed while the app is in the foreground
        foregroundObserver.isInForeground()
            .flatMapLatest { isInForeground ->
                if (isInForeground) observeUserSubscriptionUseCase() else emptyFlow()
            }
            .onEach {
                // Each subscription emission reloads the plan name, syncs word usage and then
                // broadcasts SubscriptionChanged, in that order. Going to the background makes
                // flatMapLatest cancel the inner observation.
                loadCurrentPlan()
                syncWordUsageUseCase.sync()
                eventDispatcher.emit(SubscriptionChanged)
            }
            .launchIn(viewModelScope)
    }

    private suspend fun maybeShowReleaseNotes() {
        if (hasHandledStartupDeeplink) return
        // Only a Success result carrying true counts as available, so an error skips release
        // notes.
        val available = hasAvailableCurrentReleaseNotesUseCase().let { result ->
            result is Result.Success && result.data
        }
        if (!available) return

        // An error result gives false, so notes are shown only when the use case succeeds and
        // reports them unseen.
        val shouldShow = hasSeenReleaseNotesUseCase().let { result ->
            result is Result.Success && !result.data
        }

        if (shouldShow) {
            _effect.send(MainEffect.NavigateTo(Destination.Main.ReleaseNotes(autoShow = true)))
            // Setting the flag makes maybeShowInitialSubscriptionScreen return early during the
            // same startup pass.
            hasHandledStartupDeeplink = true
        }
    }

    private suspend fun maybeShowInitialSubscriptionScreen() {
        if (hasHandledStartupDeeplink) return

        // If the local config cannot be read, the plans screen is not shown.
        val localConfig = getLocalConfigUseCase().getOrNull() ?: return
        if (localConfig.hasSeenInitialSubscriptionScreen) return

        // The screen is marked seen before its effect is sent, so later startups skip it even if
        // this navigation is never collected.
        updateLocalConfigUseCase {
            it.copy(hasSeenInitialSubscriptionScreen = true)
        }

        _effect.send(
            MainEffect.NavigateTo(
                Destination.Main.Subscription.plans(source = SubscriptionSource.MainScreen)
            )
        )
    }
}
