/*
 * Coordinates voice dictation by connecting the auth session, the transcript coordinator, the
 * bubble overlay, keyboard-extension events and the warm session coordinator. initialize() starts
 * thirteen collector coroutines. Each collector turns updates from one source into TranscriptEvent
 * commands, keyboard-session emissions or warm-session calls. The collectors and the public entry
 * points share a few mutable values: warmRecordingAttached, pendingWarmAttemptId,
 * lastRelayedKeyboardState, and the atomic interruption and termination flags. The app-termination
 * path, keyboard starts and warm recording starts use one lock, so a start cannot slip in after
 * termination has begun. cleanup() undoes initialize(), and the pair can run again afterwards.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.data.audio.monitor.AudioDeviceMonitor
import com.almefen.flow.core.domain.analytics.RecordingCancelledReason
import com.almefen.flow.core.domain.audio.monitor.AudioSessionInterruption
import com.almefen.flow.core.domain.audio.monitor.AudioSessionInterruptionMonitor
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.deeplinks.DeepLink
import com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.KeyboardRequestCancel
import com.almefen.flow.core.domain.events.KeyboardRequestStart
import com.almefen.flow.core.domain.events.KeyboardRequestStop
import com.almefen.flow.core.domain.events.KeyboardRequestToggleQuickAction
import com.almefen.flow.core.domain.events.KeyboardVisibilityChanged
import com.almefen.flow.core.domain.events.QuickActionUsed
import com.almefen.flow.core.domain.events.WarmSessionFailureReason
import com.almefen.flow.core.domain.events.WarmSessionPhase
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.utils.debounceLeading
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayEvent
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayState
import com.almefen.flow.core.presentation.features.bubble.BubbleQuickActionId
import com.almefen.flow.core.presentation.features.bubble.BubbleQuickActionState
import com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.AuthSessionState
import com.almefen.flow.core.presentation.features.root.coordinator.KeyboardDictationSession
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEffect
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEvent
import com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import com.almefen.flow.core.presentation.platform.permission.PermissionStatus

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

import org.koin.core.annotation.Single

/**
 * Top-level dictation flow manager that orchestrates voice-input UI flows.
 */
@Single
class DictationFlowManager(
    private val transcriptCoordinator: TranscriptCoordinator,
    private val authCoordinator: AuthCoordinator,
    internal val bubbleOverlayCoordinator: BubbleOverlayCoordinator,
    private val deeplinkLauncher: DeeplinkLauncher,
    internal val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    private val eventDispatcher: EventDispatcher,
    private val audioDeviceMonitor: AudioDeviceMonitor,
    private val audioSessionInterruptionMonitor: AudioSessionInterruptionMonitor,
    private val permissionOrchestrator: PermissionOrchestrator,
    private val checkpointStore: OnboardingCheckpointStore,
    private val platformCapabilities: PlatformCapabilities,
    private val lifecycleCoordinator: BubbleHotkeyLifecycleCoordinator,
    private val bubbleVisibilityController: BubbleVisibilityController,
    private val warmSessionCoordinator: WarmSessionCoordinator,
    private val warmAmplitudeStore: WarmAmplitudeStore,
    private val contextProvider: CoroutineContextProvider,
) : Loggeable {

    /**
     * The SupervisorJob keeps a failed child from cancelling the whole scope. cleanup() cancels
     * only observingJob, not this scope, so a later initialize() can launch into it again.
     */
    private val scope = CoroutineScope(contextProvider.io + SupervisorJob())
    /**
     * compareAndSet turns a second initialize() into a no-op until cleanup() flips the flag back.
     * A cleanup() before any initialize() does nothing.
     */
    private val initialized = atomic(false)
    /**
     * The combine in observeBubbleState reads this flag, and so do the lifecycle evaluation in
     * enableHotkeys and the foreground re-arm. It is false both after logout and while auth is
     * Initializing or Unavailable.
     */
    internal val _isLoggedIn = MutableStateFlow(false)
    /**
     * This is the parent of every observer coroutine. Cancelling it cancels the coroutineScope in
     * startObserving and, through that, all thirteen collectors at once.
     */
    private var observingJob: Job? = null
    /**
     * True once a keyboard start has attached transcription to a warm recording that is already
     * running. While the transcript phase is READY, the keyboard relay reports "recording" from
     * this flag alone. Detach, failure, interruption and shutdown all reset it.
     */
    private var warmRecordingAttached = false
    /**
     * Holds the id of a warm recording attempt that has been started but not yet armed. It filters
     * out repeated recordingRequested emissions for the same attempt. It also lets
     * observeWarmSessionLifecycle clean up only the attempt this manager started. It is cleared on
     * arm, on failure and on shutdown.
     */
    private var pendingWarmAttemptId: String? = null

    /**
     * The first interruption Began that has something to cancel sets this flag, so further Began
     * events do nothing. It is reset by Ended, by a keyboard start and by a new warm recording
     * request, so a later interruption can act again.
     */
    private val interruptionShutdownInProgress = atomic(false)
    /**
     * terminateForIosAppShutdown sets this once and nothing in this class resets it. Once set,
     * keyboard starts, warm recording requests and the foreground re-arm are all refused.
     */
    private val terminationShutdownInProgress = atomic(false)
    /**
     * Shared monitor for the termination path and the two start paths. It makes each path's "is
     * termination in progress?" check and its following state changes happen as one step with
     * respect to the others.
     */
    private val terminationLock = DictationFlowManagerTerminationLockClosure()
    /**
     * Holds the last (isRecording, isProcessing) pair sent to the keyboard; the relay emits only
     * when this pair changes. Paths that emit idle themselves set it to false to false, so the
     * relay does not repeat that idle state. It starts as null, so the first relayed state always
     * emits.
     */
    private var lastRelayedKeyboardState: Pair<Boolean, Boolean>? = null

    /**
     * The order matters. The transcript coordinator and the visibility controller are set up
     * first. Device monitoring then starts or stops according to microphone permission. The
     * observers launch last, so they see coordinators that are already set up.
     */
    fun initialize() {
        if (!initialized.compareAndSet(false, true)) return
        transcriptCoordinator.onEvent(TranscriptEvent.Initialize)
        bubbleVisibilityController.initialize()
        updateAudioDeviceMonitoring()
        observingJob = scope.launch { startObserving() }
    }

    /**
     * Only forwards to the bubble overlay coordinator, which recalculates its layout for the new
     * display.
     */
    fun onDisplayChanged() {
        bubbleOverlayCoordinator.onDisplayChanged()
    }

    /**
     * The compareAndSet makes this a no-op unless initialize() ran first. The observers are
     * cancelled before the monitor and coordinators are torn down, so no collector reacts during
     * teardown.
     */
    fun cleanup() {
        if (!initialized.compareAndSet(true, false)) return
        observingJob?.cancel()
        observingJob = null
        audioDeviceMonitor.stopMonitoring()
        transcriptCoordinator.cleanup()
        bubbleVisibilityController.cleanup()
    }

    /**
     * Returns false on a second call. On the first call it returns the result of
     * warmSessionCoordinator.terminateForAppShutdown(). Because it holds terminationLock, a
     * concurrent handleKeyboardStart or warm recording request has either finished its locked
     * section already or will see the flag and stop.
     */
    fun terminateForIosAppShutdown() = synchronized(terminationLock) {
        if (!terminationShutdownInProgress.compareAndSet(false, true)) {
            info { "iOS termination fast-path — duplicate manager shutdown ignored" }
            return@synchronized false
        }
        info { "iOS termination fast-path — manager shutdown entered" }
        // The keyboard state, amplitude and attach bookkeeping are reset before the recording is
        // cancelled. This way the keyboard extension sees idle even if the cancel has its own side
        // effects.
        lastRelayedKeyboardState = false to false
        KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
        warmAmplitudeStore.write(0f)
        warmRecordingAttached = false
        pendingWarmAttemptId = null
        transcriptCoordinator.onEvent(TranscriptEvent.CancelRecording(RecordingCancelledReason.USER_CANCELLED))
        warmSessionCoordinator.terminateForAppShutdown()
    }

    /**
     * The log line is written only when stopOnboardingTestWarmSession actually released a session.
     * When another owner holds the warm session, backgrounding does nothing here.
     */
    fun onIosAppBackground() {
        if (stopOnboardingTestWarmSession()) {
            info { "iOS background — released onboarding test warm session" }
        }
    }

    /**
     * Does nothing once termination has begun or while logged out. Otherwise it reuses the same
     * checks as login, using the current onboarding checkpoint.
     */
    fun rearmOnboardingTestWarmSessionOnForeground() {
        if (terminationShutdownInProgress.value || !_isLoggedIn.value) return
        startOnboardingTestWarmSessionIfNeeded(checkpointStore.checkpoint.value)
    }

    /**
     * The flag is written first because enableHotkeys reads _isLoggedIn when it evaluates the
     * lifecycle. On logout, the warm session is stopped and the onboarding checkpoint is cleared
     * before the hotkeys are disabled.
     */
    suspend fun onAuthStateChanged(isLoggedIn: Boolean) {
        _isLoggedIn.value = isLoggedIn
        if (isLoggedIn) {
            enableHotkeys()
            startOnboardingTestWarmSessionIfNeeded(checkpointStore.checkpoint.value)
        } else {
            warmSessionCoordinator.stopWarmSession()
            checkpointStore.clear()
            disableHotkeys()
        }
    }

    /**
     * Each launch runs one observe method. Under coroutineScope, an exception in any child cancels
     * all its siblings and fails observingJob. The outer SupervisorJob keeps that failure from
     * cancelling the manager's scope.
     */
    private suspend fun startObserving() {
        coroutineScope {
            launch(block = DictationFlowManagerStartObservingAuthSessionStateClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingBubbleStateClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingBubbleEventsClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingOnboardingTestClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingMicrophonePermissionClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingAudioSessionInterruptionsClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingTranscriptEffectsClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingKeyboardEventsClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingKeyboardStateRelayClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingWarmSessionRecordingRequestsClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingWarmSessionRequestedClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingWarmSessionStateChangesClosure(this@DictationFlowManager))
            launch(block = DictationFlowManagerStartObservingWarmSessionLifecycleClosure(this@DictationFlowManager))
        }
    }

    /**
     * Initializing and Unavailable share one branch. Hotkeys are therefore off whenever the auth
     * state is not confirmed as Authenticated.
     */
    internal suspend fun observeAuthSessionState() {
        authCoordinator.sessionState.collect { sessionState ->
            when (sessionState) {
                AuthSessionState.Authenticated -> onAuthStateChanged(isLoggedIn = true)
                AuthSessionState.Unauthenticated -> onAuthStateChanged(isLoggedIn = false)
                AuthSessionState.Initializing,
                is AuthSessionState.Unavailable -> onAuthTemporarilyUnavailable()
            }
        }
    }

    /**
     * Only the login flag and the hotkeys change here. The warm session and the checkpoint store
     * are left as they are, so a later Authenticated state resumes through onAuthStateChanged
     * without onboarding starting over.
     */
    private fun onAuthTemporarilyUnavailable() {
        // Keep onboarded local state but fail closed while auth cannot be verified.
        _isLoggedIn.value = false
        disableHotkeys()
    }

    /**
     * This method can only turn hotkeys on. If the config read fails, or the lifecycle decision
     * says no, nothing is sent and the hotkeys keep whatever state they had.
     */
    internal suspend fun enableHotkeys() {
        val result = getLocalConfigUseCase()
        if (result is Result.Success) {
            val decision = lifecycleCoordinator.evaluate(
                BubbleHotkeyLifecycleState(
                    isLoggedIn = _isLoggedIn.value,
                    localConfig = result.data,
                    onboardingCheckpoint = checkpointStore.checkpoint.value,
                ),
            )
            if (decision.hotkeysEnabled) {
                transcriptCoordinator.onEvent(TranscriptEvent.EnableHotkeys)
            }
        }
    }

    private fun disableHotkeys() {
        transcriptCoordinator.onEvent(TranscriptEvent.DisableHotkeys)
    }

    /**
     * combine emits only after all four sources have emitted at least once. Each later change
     * recomputes the lifecycle decision and the bubble state. distinctUntilChanged drops states
     * equal to the previous one before the update is handed to the main context.
     */
    internal suspend fun observeBubbleState() {
        combine(
            transcriptCoordinator.state,
            DictationFlowManagerObserveBubbleStateInlinedMapNotNullClosure(
                DictationFlowManagerObserveBubbleStateInlinedFilterIsInstanceClosure(eventDispatcher.events),
                this,
            )
                .onStart {
                    // Seeds the config stream with the current stored config, so the bubble can
                    // render before any config-change event arrives. If the read fails, nothing is
                    // emitted and combine waits for the first config event.
                    val result = getLocalConfigUseCase()
                    if (result is Result.Success) emit(result.data)
                },
            checkpointStore.checkpoint,
            _isLoggedIn,
        ) { transcriptState, localConfig, onboardingCheckpoint, isLoggedIn ->
            val lifecycleDecision = lifecycleCoordinator.evaluate(
                BubbleHotkeyLifecycleState(
                    isLoggedIn = isLoggedIn,
                    localConfig = localConfig,
                    onboardingCheckpoint = onboardingCheckpoint,
                ),
            )
            // Recording, amplitude and processing come from the transcript state. The quick-action
            // list comes from the config. The enable and settings flags come from the lifecycle
            // decision. The combined object is compared against the previous one by
            // distinctUntilChanged.
            BubbleOverlayState(
                isRecording = transcriptState.isRecording,
                amplitude = transcriptState.amplitude,
                isProcessing = transcriptState.isProcessing,
                quickActions = buildQuickActionStates(localConfig),
                quickActionsEnabled = lifecycleDecision.quickActionsEnabled,
                showSettings = lifecycleDecision.showSettingsQuickAction,
            )
        }
            .distinctUntilChanged()
            .collect { bubbleState ->
                withContext(
                    contextProvider.main,
                    DictationFlowManagerObserveBubbleStateUpdateClosure(this@DictationFlowManager, bubbleState),
                )
            }
    }

    /**
     * Each bubble gesture is mapped to a single command. The settings deep link adds a category
     * query, so the settings screen opens at the Defaults category.
     */
    internal suspend fun observeBubbleEvents() {
        bubbleOverlayCoordinator.events.debounceLeading().collect { event ->
            when (event) {
                is BubbleOverlayEvent.HandleTap ->
                    transcriptCoordinator.onEvent(TranscriptEvent.ToggleRecording)
                is BubbleOverlayEvent.Dismiss -> bubbleVisibilityController.dismissVisibleBubble()
                is BubbleOverlayEvent.CancelRecording ->
                    transcriptCoordinator.onEvent(TranscriptEvent.CancelRecording())
                is BubbleOverlayEvent.OpenSettings ->
                    deeplinkLauncher.launch(DeepLink.Settings.uri + "?category=Defaults")
                is BubbleOverlayEvent.ToggleQuickAction ->
                    handleBubbleQuickAction(event.action)
            }
        }
    }

    /**
     * The first two branches flip a flag inside the update lambda using the current stored value,
     * and their results are ignored. AI enhancement goes through a separate guard.
     */
    private suspend fun handleBubbleQuickAction(actionId: BubbleQuickActionId) {
        when (actionId) {
            BubbleQuickActionId.LIVE_TRANSCRIPTION ->
                updateLocalConfigUseCase { it.copy(liveTranscription = !it.liveTranscription) }
            BubbleQuickActionId.REALTIME_TRANSLATION ->
                updateLocalConfigUseCase { it.copy(enableTranslation = !it.enableTranslation) }
            BubbleQuickActionId.AI_ENHANCEMENT ->
                toggleAiEnhancementIfAvailable()
        }
    }

    /**
     * A failed config read returns silently. For example, with liveTranscription=true and
     * aiEnhancement=false, the request is logged and ignored and aiEnhancement stays false. With
     * liveTranscription=false it becomes true.
     */
    private suspend fun toggleAiEnhancementIfAvailable() {
        val config = getLocalConfigUseCase().getOrNull() ?: return
        info {
            "AI enhancement quick action received: aiEnhancement=${config.aiEnhancement}, liveTranscription=${config.liveTranscription}"
        }
        when {
            config.liveTranscription -> {
                info { "AI Enhancement quick action ignored while Live Transcription is active" }
            }
            else -> {
                // The flip is done against the config the update lambda receives, not against the
                // snapshot read above. The update therefore uses the stored value at write time.
                val result = updateLocalConfigUseCase { current -> current.copy(aiEnhancement = !current.aiEnhancement) }
                if (result is Result.Success) {
                    info {
                        "AI enhancement preference saved; requesting keyboard/runtime refresh"
                    }
                }
            }
        }
    }

    /**
     * The bubble shows two quick actions, both mirrored from the config. For example,
     * liveTranscription=true and enableTranslation=false give LIVE_TRANSCRIPTION active and
     * REALTIME_TRANSLATION inactive. AI enhancement is not in this list.
     */
    private fun buildQuickActionStates(config: LocalConfig): List<BubbleQuickActionState> = listOf(
        BubbleQuickActionState(
            id = BubbleQuickActionId.LIVE_TRANSCRIPTION,
            active = config.liveTranscription,
        ),
        BubbleQuickActionState(
            id = BubbleQuickActionId.REALTIME_TRANSLATION,
            active = config.enableTranslation,
        ),
    )

    /**
     * Each checkpoint emission is passed to a closure bound to this manager.
     */
    internal suspend fun observeOnboardingTest() {
        checkpointStore.checkpoint.collect(DictationFlowManagerObserveOnboardingTestClosure(this))
    }

    /**
     * Three checks must pass: the checkpoint is a keyboard-test step (a null checkpoint fails),
     * the platform supports a keyboard extension, and the microphone is granted wherever that
     * permission is required. If all pass, the session is started with the ONBOARDING_TEST owner,
     * so it can later be stopped selectively.
     */
    internal fun startOnboardingTestWarmSessionIfNeeded(checkpoint: OnboardingCheckpoint?) {
        if (checkpoint?.isOnboardingKeyboardTest() != true) return
        if (!platformCapabilities.supportKeyboardExtension) return

        val microphonePermission = Permission.Microphone
        if (permissionOrchestrator.isRequired(microphonePermission) &&
            permissionOrchestrator.check(microphonePermission) !is PermissionStatus.Granted
        ) {
            info { "Onboarding keyboard test warm session not armed — microphone permission is not granted" }
            return
        }

        warmSessionCoordinator.startForegroundWarmSession(WarmSessionOwner.ONBOARDING_TEST)
    }

    /**
     * Returns false with no side effects unless the onboarding test owns the warm session.
     * Otherwise it resets the keyboard relay, amplitude and attach state, cancels with the
     * APP_BACKGROUND reason, and returns the result of the owner-scoped stop.
     */
    internal fun stopOnboardingTestWarmSession(): Boolean {
        if (!warmSessionCoordinator.isOwnedBy(WarmSessionOwner.ONBOARDING_TEST)) return false

        lastRelayedKeyboardState = false to false
        KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
        warmAmplitudeStore.write(0f)
        warmRecordingAttached = false
        pendingWarmAttemptId = null
        transcriptCoordinator.onEvent(
            TranscriptEvent.CancelRecording(RecordingCancelledReason.APP_BACKGROUND),
        )

        return warmSessionCoordinator.stopWarmSessionIfOwnedBy(WarmSessionOwner.ONBOARDING_TEST)
    }

    /**
     * Where the microphone permission is not required, this returns at once and the collector
     * coroutine ends. Otherwise each emission of the filtered permission stream re-evaluates
     * device monitoring.
     */
    internal suspend fun observeMicrophonePermission() {
        if (!permissionOrchestrator.isRequired(Permission.Microphone)) return

        DictationFlowManagerObserveMicrophonePermissionInlinedFilterClosure(permissionOrchestrator.permissionGranted)
            .collect {
                updateAudioDeviceMonitoring()
                // Clear the inactive reason now that the permission is restored
                warmSessionCoordinator.publishInactiveReason(null)
            }
    }

    /**
     * Monitoring is updated first in every case. When the permission is granted, the inactive
     * reason is cleared. When it is not granted and the session is neither active nor STARTING,
     * only the reason is published. Otherwise the session is stopped with that reason.
     */
    fun recheckMicrophonePermissionOnForeground() {
        updateAudioDeviceMonitoring()
        if (permissionOrchestrator.check(Permission.Microphone) is PermissionStatus.Granted) {
            // Permission granted — clear the inactive reason
            warmSessionCoordinator.publishInactiveReason(null)
            return
        }

        val lifecycleState = warmSessionCoordinator.state.value
        // Both checks are needed. A session still in STARTING has state.active == false but must
        // still be stopped, not just labelled.
        if (!lifecycleState.active && warmSessionCoordinator.lifecycle.value.phase != WarmSessionPhase.STARTING) {
            warmSessionCoordinator.publishInactiveReason("mic_permission_revoked")
        } else {
            // A session is active or starting: stop it
            info { "Microphone permission is no longer granted — stopping warm session" }
            warmSessionCoordinator.stopWarmSession("mic_permission_revoked")
        }
    }

    /**
     * Monitoring runs when the permission is not required or is granted. For example, required and
     * denied stops monitoring; required and granted starts it; not required always starts it.
     */
    private fun updateAudioDeviceMonitoring() {
        val shouldMonitor = !permissionOrchestrator.isRequired(Permission.Microphone) ||
            permissionOrchestrator.check(Permission.Microphone) is PermissionStatus.Granted
        if (shouldMonitor) audioDeviceMonitor.startMonitoring() else audioDeviceMonitor.stopMonitoring()
    }

    /**
     * Ended only re-arms the guard. It does not restart anything that Began cancelled.
     */
    internal suspend fun observeAudioSessionInterruptions() {
        audioSessionInterruptionMonitor.interruptions.collect { interruption ->
            when (interruption) {
                is AudioSessionInterruption.Began -> handleAudioSessionInterruptionBegan()
                is AudioSessionInterruption.Ended -> interruptionShutdownInProgress.value = false
            }
        }
    }

    /**
     * Both snapshots are taken before the cancel is sent, so the later decision to stop the warm
     * session uses the state as it was when the interruption arrived. shouldCancel is checked
     * before the compareAndSet, so an interruption with nothing to cancel does not consume the
     * guard.
     */
    private fun handleAudioSessionInterruptionBegan() {
        val warmActive = warmSessionCoordinator.state.value.active
        val lifecycleState = warmSessionCoordinator.lifecycle.value
        val shouldCancel = warmActive ||
            lifecycleState.phase == WarmSessionPhase.STARTING ||
            KeyboardDictationSession.isActive ||
            transcriptCoordinator.state.value.phase != VoiceInputPhase.READY
        if (!shouldCancel || !interruptionShutdownInProgress.compareAndSet(false, true)) return

        info { "Audio session interruption began — cancelling active dictation and stopping warm session" }
        lastRelayedKeyboardState = false to false
        KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
        warmAmplitudeStore.write(0f)
        transcriptCoordinator.onEvent(
            TranscriptEvent.CancelRecording(RecordingCancelledReason.SYSTEM_AUDIO_INTERRUPTION),
        )
        warmRecordingAttached = false
        // The warm session is stopped only if it was active or STARTING. A plain transcript or
        // keyboard session is cancelled without touching the warm coordinator.
        if (warmActive ||
            lifecycleState.phase == WarmSessionPhase.STARTING
        ) warmSessionCoordinator.stopWarmSession()
    }

    /**
     * The when branches route each effect type to a different collaborator; Completed needs
     * nothing here.
     */
    internal suspend fun observeTranscriptEffects() {
        transcriptCoordinator.effect.collect { effect ->
            when (effect) {
                is TranscriptEffect.Completed -> Unit
                is TranscriptEffect.Failed -> {
                    // Only a monthly-quota failure with an active keyboard session sends the
                    // recovery event and clears the session. Any other failure leaves the keyboard
                    // state to the relay.
                    if (effect.error == ProcessingError.MonthlyQuotaExceeded &&
                        KeyboardDictationSession.isActive
                    ) {
                        KeyboardDictationSession.emitRecoveryAndClear(
                            eventDispatcher,
                            reason = "transcription_failed",
                        )
                    }
                }
                is TranscriptEffect.MissingPermissions -> deeplinkLauncher.launch(DeepLink.PermissionRecovery)
                is TranscriptEffect.WarmRecordingArmed -> {
                    // If the coordinator does not accept the arm, which this code does not
                    // otherwise check, nothing changes and pendingWarmAttemptId stays set.
                    val attached = warmSessionCoordinator.onWarmRecordingArmed(
                        attemptId = effect.attemptId,
                        audioSessionId = effect.audioSessionId,
                    )
                    if (!attached) return@collect

                    // With no session id, the effect is dropped and the pending id is kept.
                    // observeWarmSessionLifecycle can then still clean it up if the attempt fails.
                    val warmSessionId = warmSessionCoordinator.state.value.sessionId ?: return@collect
                    pendingWarmAttemptId = null

                    // The keyboard session is bound to a synthetic id built from the warm session
                    // id; for example, session "42" gives "ws-42". A later keyboard start with a
                    // different requestId rebinds to it. The attach flag stays false until that
                    // start attaches transcription.
                    KeyboardDictationSession.begin("ws-$warmSessionId")
                    warmRecordingAttached = false

                    warmSessionCoordinator.extend()
                }
                is TranscriptEffect.WarmRecordingFailed -> {
                    // The pending attempt is tried first, with a reason derived from the error. If
                    // that does not match, the active session is failed as a recorder runtime
                    // failure. The cleanup below runs only when one of the two matched.
                    val failedPendingAttempt = if (warmSessionCoordinator.failPendingAttempt(
                            attemptId = effect.attemptId,
                            reason = warmFailureReasonFor(effect.error),
                        )) true else warmSessionCoordinator.failActiveSession(
                        attemptId = effect.attemptId,
                        reason = WarmSessionFailureReason.RECORDER_RUNTIME_FAILED,
                    )
                    // If neither the pending attempt nor the active session matched this
                    // attemptId, the effect belongs to another attempt and local state is kept.
                    if (!failedPendingAttempt) return@collect
                    pendingWarmAttemptId = null

                    warmRecordingAttached = false
                    warmAmplitudeStore.write(0f)
                    KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
                }
                is TranscriptEffect.WarmRecordingDetached -> {
                    // Reattach cap reached — reset the attachment flag.
                    if (KeyboardDictationSession.isActive) {
                        // The direct emit plus the false to false reset keep the relay from
                        // sending the same idle pair again.
                        info { "observeTranscriptEffects — warm recording detached (reattach cap), resetting warmRecordingAttached" }
                        warmRecordingAttached = false
                        lastRelayedKeyboardState = false to false
                        // Emit idle state so keyboard shows recording is stopped.
                        KeyboardDictationSession.emitRecordingState(
                            eventDispatcher,
                            isRecording = false,
                            isProcessing = false,
                            amplitude = transcriptCoordinator.state.value.amplitude,
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the five keyboard request types are handled; every other dispatcher event is ignored
     * here.
     */
    internal suspend fun observeKeyboardEvents() {
        eventDispatcher.events.collect { event ->
            when (event) {
                is KeyboardRequestStart -> handleKeyboardStart(event.requestId)
                is KeyboardRequestStop -> handleKeyboardStop(event.requestId)
                is KeyboardRequestCancel -> handleKeyboardCancel(event.requestId)
                is KeyboardRequestToggleQuickAction -> handleKeyboardQuickAction(event.quickActionId)
                is KeyboardVisibilityChanged -> handleKeyboardVisibilityChanged(event.visible)
                else -> Unit
            }
        }
    }

    /**
     * Runs only while a keyboard session is active. For example, READY with an attached warm
     * recording maps to (true, false); STARTING or RECORDING maps to (true, false); PROCESSING
     * maps to (false, true). Amplitude is stored on every active update, but an emission happens
     * only when the pair changes.
     */
    internal suspend fun observeKeyboardStateRelay() {
        transcriptCoordinator.state.collect { transcriptState ->
            if (!KeyboardDictationSession.isActive) return@collect

            val isKeyboardRecording = when (transcriptState.phase) {
                VoiceInputPhase.READY -> warmRecordingAttached
                VoiceInputPhase.STARTING, VoiceInputPhase.RECORDING -> true
                VoiceInputPhase.PROCESSING -> false
            }
            val isKeyboardProcessing = transcriptState.phase == VoiceInputPhase.PROCESSING

            val currentRelayedState = isKeyboardRecording to isKeyboardProcessing
            val isActive = isKeyboardRecording || isKeyboardProcessing
            val stateTransitioned = currentRelayedState != lastRelayedKeyboardState

            if (isActive) {
                warmAmplitudeStore.write(transcriptState.amplitude)
            }
            if (stateTransitioned) {
                lastRelayedKeyboardState = currentRelayedState
                KeyboardDictationSession.emitRecordingState(
                    eventDispatcher,
                    isRecording = isKeyboardRecording,
                    isProcessing = isKeyboardProcessing,
                    amplitude = transcriptState.amplitude,
                )
            }
        }
    }

    /**
     * Termination is checked three times: on entry, after the suspending config read, and again
     * under terminationLock. A shutdown that begins during the read therefore cannot be followed
     * by a new start. A failed config read drops the request.
     */
    private suspend fun handleKeyboardStart(requestId: String) {
        if (terminationShutdownInProgress.value) {
            info { "handleKeyboardStart — ignoring requestId=$requestId after app termination began" }
            return
        }
        // Clearing the guard lets a later audio interruption shut down the session this start
        // creates.
        interruptionShutdownInProgress.value = false

        val checkpoint = checkpointStore.checkpoint.value
        val config = getLocalConfigUseCase().getOrNull() ?: return
        if (terminationShutdownInProgress.value) {
            info { "handleKeyboardStart — ignoring requestId=$requestId after app termination completed config lookup" }
            return
        }

        synchronized(terminationLock) {
            if (terminationShutdownInProgress.value) {
                info { "handleKeyboardStart — termination won race for requestId=$requestId" }
                return@synchronized
            }
            // Users who are not yet onboarded may start only at the two onboarding test
            // checkpoints. Onboarded users need an active warm session; without one the request
            // returns without any keyboard emission.
            val isOnboardingTest = checkpoint == OnboardingCheckpoint.FIRST_TEST ||
                checkpoint == OnboardingCheckpoint.QUICK_ACTIONS_TEST
            if (!config.onboarded && !isOnboardingTest) return@synchronized

            if (config.onboarded && !warmSessionCoordinator.state.value.active) {
                info { "handleKeyboardStart — warm session inactive, guiding user to start Dictara" }
                return@synchronized
            }

            // A new start while a result is still processing is dropped, so the in-flight result
            // is not overwritten.
            if (transcriptCoordinator.state.value.isProcessing) {
                info { "handleKeyboardStart — ignoring requestId=$requestId while warm result is processing" }
                return@synchronized
            }

            // A keyboard session that is already active is reused. The same id is a no-op, and a
            // different id rebinds. Transcription attaches to the warm recording at most once,
            // guarded by warmRecordingAttached. The emitted state and lastRelayedKeyboardState are
            // set together, so the relay does not emit (true, false) a second time.
            if (KeyboardDictationSession.isActive) {
                val currentId = KeyboardDictationSession.currentRequestId()
                if (currentId == requestId) {
                    info { "handleKeyboardStart — duplicate requestId=$requestId, idempotent no-op" }
                } else {
                    info {
                        "handleKeyboardStart — rebinding keyboard requestId from $currentId to $requestId " +
                            "(warm recording already active)"
                    }
                    KeyboardDictationSession.begin(requestId)
                }

                if (!warmRecordingAttached) {
                    info { "handleKeyboardStart — attaching transcription to warm recording requestId=$requestId" }
                    transcriptCoordinator.onEvent(TranscriptEvent.AttachTranscription)
                    warmRecordingAttached = true
                }

                KeyboardDictationSession.emitRecordingState(
                    eventDispatcher,
                    isRecording = true,
                    isProcessing = false,
                    amplitude = transcriptCoordinator.state.value.amplitude,
                )
                lastRelayedKeyboardState = true to false
                if (config.onboarded) warmSessionCoordinator.extend()
                return@synchronized
            }

            // Fresh start: the session is bound before StartTranscription is sent, so relay
            // updates caused by the start find an active keyboard session. For onboarded users the
            // warm session is then extended.
            KeyboardDictationSession.begin(requestId)
            transcriptCoordinator.onEvent(TranscriptEvent.StartTranscription)

            if (config.onboarded) warmSessionCoordinator.extend()
        }
    }

    /**
     * A stop whose id differs from the current session id is ignored. With no current id, any stop
     * is accepted. An active warm session is detached without discard, so the recorder keeps
     * running; otherwise transcription is stopped.
     */
    private fun handleKeyboardStop(requestId: String) {
        val currentId = KeyboardDictationSession.currentRequestId()
        if (currentId != null && currentId != requestId) {
            info { "handleKeyboardStop — ignoring stale requestId=$requestId (current=$currentId)" }
            return
        }
        if (warmSessionCoordinator.state.value.active) {
            if (transcriptCoordinator.state.value.isProcessing) {
                info { "handleKeyboardStop — ignoring duplicate stop while warm result is processing" }
                return
            }
            info { "handleKeyboardStop — detaching transcription (finalize+insert), warm session remains active" }
            transcriptCoordinator.onEvent(TranscriptEvent.DetachTranscription(discard = false))
            warmRecordingAttached = false
        } else {
            transcriptCoordinator.onEvent(TranscriptEvent.StopTranscription)
        }
    }

    /**
     * The stale-id rule is the same as for stop. The warm paths cancel processing or detach with
     * discard and call emitIdle, while the non-warm path cancels the recording and calls
     * emitIdleAndClear.
     */
    private fun handleKeyboardCancel(requestId: String) {
        val currentId = KeyboardDictationSession.currentRequestId()
        if (currentId != null && currentId != requestId) {
            info { "handleKeyboardCancel — ignoring stale requestId=$requestId (current=$currentId)" }
            return
        }
        if (warmSessionCoordinator.state.value.active) {
            if (transcriptCoordinator.state.value.isProcessing) {
                info { "handleKeyboardCancel — cancelling pending warm processing and retaining warm recorder" }
                transcriptCoordinator.onEvent(TranscriptEvent.CancelWarmProcessing)
                KeyboardDictationSession.emitIdle(eventDispatcher)
                return
            }

            info { "handleKeyboardCancel — detaching transcription (discard), warm session remains active" }
            transcriptCoordinator.onEvent(TranscriptEvent.DetachTranscription(discard = true))
            warmRecordingAttached = false
            KeyboardDictationSession.emitIdle(eventDispatcher)
        } else {
            transcriptCoordinator.onEvent(TranscriptEvent.CancelRecording())
            KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
        }
    }

    /**
     * Visibility is forwarded as-is; any reaction to it is left to the warm session coordinator.
     */
    private fun handleKeyboardVisibilityChanged(visible: Boolean) {
        warmSessionCoordinator.onKeyboardVisibilityChanged(visible)
    }

    /**
     * The string ids map one-to-one onto BubbleQuickActionId, and unknown ids only log a warning.
     * QuickActionUsed is emitted whenever the checkpoint is QUICK_ACTIONS_TEST, including for
     * unknown ids.
     */
    private suspend fun handleKeyboardQuickAction(quickActionId: String) {
        info { "Keyboard quick action received: id=$quickActionId" }
        when (quickActionId) {
            "LIVE_TRANSCRIPTION" -> handleBubbleQuickAction(BubbleQuickActionId.LIVE_TRANSCRIPTION)
            "REALTIME_TRANSLATION" -> handleBubbleQuickAction(BubbleQuickActionId.REALTIME_TRANSLATION)
            "AI_ENHANCEMENT" -> handleBubbleQuickAction(BubbleQuickActionId.AI_ENHANCEMENT)
            else -> warn { "Keyboard quick action ignored: unknown id=$quickActionId" }
        }

        // Notify onboarding that a quick action was used
        if (checkpointStore.checkpoint.value == OnboardingCheckpoint.QUICK_ACTIONS_TEST) {
            eventDispatcher.emit(QuickActionUsed)
        }
    }

    /**
     * Does nothing when no keyboard session is active. Otherwise it cancels with the default
     * reason and clears the session, without touching the warm session.
     */
    fun cancelActiveKeyboardSession() {
        if (!KeyboardDictationSession.isActive) return
        transcriptCoordinator.onEvent(TranscriptEvent.CancelRecording())
        KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
    }

    // ── Warm session recording request handler ──────────────────────────────

    internal suspend fun observeWarmSessionRecordingRequests() {
        // A request is skipped when termination has begun, when it is null, when it repeats the
        // pending attempt, or when the lifecycle is not STARTING. Under the lock, the pending id
        // is recorded before StartWarmRecording is sent, so a duplicate emission arriving
        // afterwards is filtered out.
        warmSessionCoordinator.recordingRequested.collect { request ->
            if (terminationShutdownInProgress.value) {
                info { "observeWarmSessionRecordingRequests — ignoring request after app termination began" }
                return@collect
            }
            request ?: return@collect
            if (pendingWarmAttemptId == request.attemptId) return@collect

            // Only start a warm recording while the lifecycle is STARTING.
            if (warmSessionCoordinator.lifecycle.value.phase != WarmSessionPhase.STARTING) {
                info { "observeWarmSessionRecordingRequests — ignoring non-pending attempt ${request.attemptId}" }
                return@collect
            }

            synchronized(terminationLock) {
                if (terminationShutdownInProgress.value) {
                    info { "observeWarmSessionRecordingRequests — cancellation won race for attempt=${request.attemptId}" }
                    return@collect
                }

                info { "observeWarmSessionRecordingRequests — starting warm recording attempt=${request.attemptId} session=${request.sessionId}" }

                // Clear the interruption guard so a later interruption can shut this activation down.
                interruptionShutdownInProgress.value = false

                pendingWarmAttemptId = request.attemptId
                warmRecordingAttached = false
                transcriptCoordinator.onEvent(TranscriptEvent.StartWarmRecording(request.attemptId))
            }
        }
    }

    // ── Warm session state listeners ─────────────────────────────────────────

    internal suspend fun observeWarmSessionRequested() {
        // Each filtered event carries an active flag that picks between starting a foreground warm
        // session with no owner argument and stopping the warm session.
        DictationFlowManagerObserveWarmSessionRequestedInlinedFilterIsInstanceClosure(eventDispatcher.events)
            .collect {
            if (it.active) {
                info { "observeWarmSessionRequested — starting foreground warm session" }
                warmSessionCoordinator.startForegroundWarmSession()
            } else {
                info { "observeWarmSessionRequested — stopping warm session" }
                warmSessionCoordinator.stopWarmSession()
            }
        }
    }

    /**
     * For each filtered event, a keyboard session that is active is ended. An attached recording
     * is stopped so its transcript completes; an unattached one is cancelled. In both cases the
     * keyboard is then set to idle and cleared.
     */
    internal suspend fun observeWarmSessionStateChanges() {
        DictationFlowManagerObserveWarmSessionStateChangesInlinedFilterClosure(
            DictationFlowManagerObserveWarmSessionStateChangesInlinedFilterIsInstanceClosure(eventDispatcher.events),
        )
            .collect {
                if (!KeyboardDictationSession.isActive) return@collect
                info { "observeWarmSessionStateChanges — warm session inactive, stopping recording" }
                if (warmRecordingAttached) {
                    transcriptCoordinator.onEvent(TranscriptEvent.StopTranscription)
                } else {
                    transcriptCoordinator.onEvent(TranscriptEvent.CancelRecording())
                }
                warmRecordingAttached = false
                KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
            }
    }

    /**
     * Only FAILED or INACTIVE transitions of the attempt this manager still has pending lead to
     * cleanup. For example, with pending "a1", FAILED for "a1" resets state and cancels, while
     * FAILED for "a2" is ignored. Attempts already armed have a null pending id and are skipped.
     */
    internal suspend fun observeWarmSessionLifecycle() {
        warmSessionCoordinator.lifecycle.collect { lifecycle ->
            val attemptId = lifecycle.attemptId ?: return@collect
            if (lifecycle.phase != WarmSessionPhase.FAILED &&
                lifecycle.phase != WarmSessionPhase.INACTIVE
            ) return@collect
            if (attemptId != pendingWarmAttemptId) return@collect

            info { "observeWarmSessionLifecycle — cleaning failed attempt=$attemptId reason=${lifecycle.failureReason}" }
            pendingWarmAttemptId = null
            warmRecordingAttached = false
            warmAmplitudeStore.write(0f)
            transcriptCoordinator.onEvent(TranscriptEvent.CancelRecording())
            KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
        }
    }
}
