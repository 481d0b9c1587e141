/*
 * Drives the voice input lifecycle. Hotkey, bubble and external events become recording sessions
 * on a transcription manager, and the manager's event streams become a TranscriptState plus
 * one-off TranscriptEffects. Each session gets an id from createSession, and generate events that
 * carry any other id are dropped, so late events from earlier sessions cannot move the state. Work
 * specific to a mode goes to one of three flow handlers, chosen by the mode captured when the
 * session was created. The mutable session fields are shared between onEvent and the collectors
 * that initialize launches. initialize must run before events are observed, and cleanup stops the
 * collectors and allows initialize to run again.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.analytics.RecordingBlockedReason
import com.almefen.flow.core.domain.analytics.RecordingCancelledReason
import com.almefen.flow.core.domain.analytics.TranscriptionUnavailableReason
import com.almefen.flow.core.domain.analytics.TriggerMethod
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer
import com.almefen.flow.core.domain.audio.usecase.CheckMonthlyQuotaUseCase
import com.almefen.flow.core.domain.audio.usecase.UpdateTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.UpdateWordUsageUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.mode.OperationMode
import com.almefen.flow.core.domain.mode.OperationModeSwitcher
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.generateUUID
import com.almefen.flow.core.presentation.coordinator.VoiceInputPhase
import com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.meeting.MeetingTranscriptFlowHandler
import com.almefen.flow.core.presentation.features.root.analytics.TranscriptTracker
import com.almefen.flow.core.presentation.platform.audio.RecordingTriggerManager
import com.almefen.flow.core.presentation.platform.audio.TranscriptionManager
import com.almefen.flow.core.presentation.platform.audio.WarmProcessingEvent
import com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import com.almefen.flow.core.presentation.platform.permission.PermissionStatus
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * Registered as a Koin single, so every consumer shares this one coordinator and its session
 * fields.
 */
@Single
@Suppress("CoroutineCreationDuringComposition", "TooManyFunctions", "Indentation", "MaxLineLength")
class TranscriptCoordinator(
    private val getTriggerHotkeysUseCase: GetTriggerHotkeysUseCase,
    private val recordingTriggerManager: RecordingTriggerManager,
    internal val audioTranscriptionManager: TranscriptionManager,
    @param:TranscriptionModeSwitcher private val transcriptionModeSwitcher: OperationModeSwitcher,
    private val checkMonthlyQuotaUseCase: CheckMonthlyQuotaUseCase,
    private val updateTranscriptionStatsUseCase: UpdateTranscriptionStatsUseCase,
    private val updateWordUsageUseCase: UpdateWordUsageUseCase,
    private val recordingSoundPlayer: RecordingSoundPlayer,
    internal val permissionOrchestrator: PermissionOrchestrator,
    internal val transcriptTracker: TranscriptTracker,
    private val foregroundObserver: AppForegroundObserver,
    private val standardTranscriptFlowHandler: StandardTranscriptFlowHandler,
    private val meetingTranscriptFlowHandler: MeetingTranscriptFlowHandler,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : Loggeable {

    /**
     * The SupervisorJob keeps a failure in one launched child from cancelling the long-running
     * collectors. cleanup cancels only the children, so the scope can still launch afterwards.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(context = contextProvider.io + SupervisorJob())
    /**
     * Passed to every launch below, so an uncaught exception in any child goes to this handler
     * rather than being lost.
     */
    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    /**
     * Guards initialize so its collectors are launched once. cleanup resets it to false.
     */
    private val isInitialized = atomic(initial = false)
    /**
     * Set by a bubble tap before its session reports anything. It is cleared by a quota block, by
     * a cancel during STARTING, by any generate event of the active session, or by a dropped
     * enhancement result. While it is set, a hold release is ignored unless recording is under
     * way.
     */
    internal var isTogglePending: Boolean = false
    /**
     * Id of the session that owns the state, or null when idle. isActiveSessionEvent compares
     * every generate event with it.
     */
    internal var activeSessionId: String? = null
    /**
     * Mode captured when the session was created. The GenerateTranscriptionEvent.mode extension
     * reads it, so switching modes in the middle of a session does not change which handler
     * receives that session's events.
     */
    private var activeSessionMode: OperationMode? = null
    /**
     * Warm attempt owned by the current session. Only startWarmRecording sets it, and
     * clearActiveSession clears it.
     */
    private var activeWarmAttemptId: String? = null
    /**
     * A warm attempt that arrived while another session was active. It holds only the latest such
     * id and is started by drainQueuedWarmAttempt after that session is cancelled or fails.
     */
    private var queuedWarmAttemptId: String? = null
    /**
     * Reported to the tracker when recording starts. Each terminal path resets it to UNKNOWN.
     */
    internal var activeTriggerMethod: TriggerMethod = TriggerMethod.UNKNOWN
    /**
     * Reason tracked when the session's RecordingCancelled event arrives. When it is null, the
     * event is tracked as USER_CANCELLED.
     */
    internal var pendingCancellationReason: RecordingCancelledReason? = null
    /**
     * Session whose cancellation has been requested. While an event's id matches it, only
     * RecordingCancelled passes the session filter, and a second cancelRecording for that same
     * session returns early.
     */
    private var cancellingSessionId: String? = null
    /**
     * Set when a cancel arrives during STARTING, before any session id exists. startTranscription
     * consumes it at its next checkpoint and abandons the start.
     */
    private var cancellationPendingBeforeSession: Boolean = false
    /**
     * Timer from onProcessingStarted. Each new start cancels the previous one, so at most one
     * timer can fire. onProcessingCompleted and cleanup cancel it.
     */
    private var processingTimeoutJob: Job? = null
    /**
     * Warm result waiting for finalization. Finalize and warm cancellation events act only when
     * their processingId matches this value.
     */
    internal var pendingWarmProcessing: PendingWarmProcessing? = null

    /**
     * Starts in the default TranscriptState. Every transition copies the current value through
     * update, so fields that a transition does not name keep their values.
     */
    private val _state: MutableStateFlow<TranscriptState> = MutableStateFlow(
        value = TranscriptState(),
    )
    val state: StateFlow<TranscriptState> = _state.asStateFlow()

    /**
     * No replay, and 8 extra slots. When subscribers exist and 8 effects are still unread, tryEmit
     * returns false and the effect is lost. When there are no subscribers, emitted effects are
     * dropped.
     */
    internal val _effect: MutableSharedFlow<TranscriptEffect> = MutableSharedFlow(
        extraBufferCapacity = 8,
    )
    val effect: SharedFlow<TranscriptEffect> = _effect.asSharedFlow()

    // Local mode relies on the handler's default behaviour.
    private val localTranscriptFlowHandler: TranscriptFlowHandler = TranscriptCoordinatorLocalTranscriptFlowHandlerClosure()

    /**
     * Entry point for UI and system events. State changes in the called methods happen on the
     * caller's thread, while any suspending work is launched on the scope. StartTranscription
     * always counts as MANUAL.
     */
    fun onEvent(event: TranscriptEvent) {
        when (event) {
            is TranscriptEvent.Initialize -> initialize()
            is TranscriptEvent.EnableHotkeys -> enableHotkeys()
            is TranscriptEvent.DisableHotkeys -> disableHotkeys()
            is TranscriptEvent.ToggleRecording -> toggleRecording()
            is TranscriptEvent.StartTranscription -> startTranscription(triggerMethod = TriggerMethod.MANUAL)
            is TranscriptEvent.StopTranscription -> stopTranscription()
            is TranscriptEvent.CancelRecording -> cancelRecording(reason = event.reason)
            is TranscriptEvent.StartWarmRecording -> startWarmRecording(attemptId = event.attemptId)
            is TranscriptEvent.AttachTranscription -> attachTranscription()
            is TranscriptEvent.DetachTranscription -> detachTranscription(discard = event.discard)
            is TranscriptEvent.CancelWarmProcessing -> cancelWarmProcessing()
            is TranscriptEvent.EnhanceTranscription -> enhanceTranscription()
            is TranscriptEvent.Complete -> complete()
            is TranscriptEvent.Discard -> discard()
        }
    }

    private fun initialize() {
        // compareAndSet lets only the first call proceed. Later calls, and calls racing with it,
        // return here until cleanup resets the flag.
        if (!isInitialized.compareAndSet(expect = false, update = true)) return

        // Setup runs in one coroutine in this order: the sound player first, then the processing
        // callback is bound to both handlers before they are initialized, and then the collectors
        // are launched.
        coroutineScope.launch(context = errorHandler) {
            recordingSoundPlayer.initialize()
            // Lets the standard and meeting handlers end the processing state themselves. The
            // local handler is not bound, so local mode ends processing in
            // onTranscriptionCompleted.
            val processingCallback = ProcessingCallback(::onProcessingCompleted)
            standardTranscriptFlowHandler.bindProcessingCallback(callback = processingCallback)
            meetingTranscriptFlowHandler.bindProcessingCallback(callback = processingCallback)
            standardTranscriptFlowHandler.initialize()
            meetingTranscriptFlowHandler.initialize()
            // Launches its own coroutine, so the collectors below are started without waiting for
            // hotkey loading.
            startTriggerEvents()
            observeKeyTriggerEvents()
            // This collector and the next are started only when the platform requires
            // accessibility permission.
            observePermissionGranted()
            observeAccessibilityPermissionOnResume()
            observeGenerateTranscriptionEvents()
            observeEnhanceTranscriptionEvents()
            observeWarmProcessingEvents()
            observeFinalizeTranscriptionEvents()
        }
    }

    /**
     * Re-reads and re-registers the hotkeys, then starts key events only if accessibility allows
     * it.
     */
    private fun enableHotkeys() {
        startTriggerEvents()
        startKeyEvents()
    }

    private fun disableHotkeys() {
        stopKeyEvents()
    }

    /**
     * Key events start when accessibility is not required, or when it is required and granted. In
     * every other case nothing happens here, and key events that are already running are left as
     * they are.
     */
    private fun startKeyEvents() {
        val shouldStartKeyEvents =
            !permissionOrchestrator.isRequired(permission = Permission.Accessibility()) ||
                permissionOrchestrator.check(permission = Permission.Accessibility()) is PermissionStatus.Granted
        if (shouldStartKeyEvents) {
            recordingTriggerManager.startKeyEvents()
        }
    }

    private fun stopKeyEvents() {
        recordingTriggerManager.stopKeyEvents()
    }

    /**
     * Checks once right away, then again on every return to the foreground. A permission revoked
     * while the app was in the background therefore stops key events when the app comes back.
     */
    private fun observeAccessibilityPermissionOnResume() {
        if (!permissionOrchestrator.isRequired(permission = Permission.Accessibility())) return

        coroutineScope.launch(context = errorHandler) {
            updateKeyEventsForAccessibility()
            foregroundObserver.onForeground.collect {
                updateKeyEventsForAccessibility()
            }
        }
    }

    /**
     * Each Granted emission restarts key events. Emissions of any other status are filtered out.
     */
    private fun observePermissionGranted() {
        if (!permissionOrchestrator.isRequired(permission = Permission.Accessibility())) return

        coroutineScope.launch(context = errorHandler) {
            permissionOrchestrator.permissionGranted
                .filterIsInstance<PermissionStatus.Granted>()
                .collect {
                    startKeyEvents()
                }
        }
    }

    private fun updateKeyEventsForAccessibility() {
        val accessibilityStatus = permissionOrchestrator.check(permission = Permission.Accessibility())
        if (accessibilityStatus is PermissionStatus.Granted) {
            startKeyEvents()
        } else {
            stopKeyEvents()
        }
    }

    /**
     * A null user setting falls back to the default set for that trigger kind. Both key sets are
     * registered before startTriggerEvents is called. On Failure the error is reported and trigger
     * events are not started.
     */
    private fun startTriggerEvents() {
        coroutineScope.launch(context = errorHandler) {
            val result = getTriggerHotkeysUseCase()
            if (result is Result.Success) {
                val triggerHotkeys = result.data
                val holdHotkeys = triggerHotkeys.holdHotkeys ?: triggerHotkeys.defaultHoldHotkeys
                val toggleHotkeys = triggerHotkeys.toggleHotkeys ?: triggerHotkeys.defaultToggleHotkeys
                recordingTriggerManager.registerHoldKeys(keys = holdHotkeys)
                recordingTriggerManager.registerToggleKeys(keys = toggleHotkeys)
                recordingTriggerManager.startTriggerEvents()
            } else if (result is Result.Failure) {
                errorReporter.report(error = result.error)
            }
        }
    }

    private fun observeKeyTriggerEvents() {
        coroutineScope.launch(context = errorHandler) {
            // HoldStarted always starts a session with HOLD_HOTKEY. A release is ignored only when
            // a toggle is pending and recording has not begun. For example, after a bubble tap, a
            // key released before the session's first event arrives does nothing.
            recordingTriggerManager.triggerEvents.collect { triggerEvent ->
                when (triggerEvent) {
                    RecordingTriggerEvent.HoldStarted -> {
                        startTranscription(triggerMethod = TriggerMethod.HOLD_HOTKEY)
                    }
                    RecordingTriggerEvent.HoldStopped -> {
                        if (state.value.isRecording || !isTogglePending) stopTranscription()
                    }
                }
            }
        }
    }

    /**
     * While recording, a tap stops the session. When idle, with no toggle pending and no
     * processing, a tap starts a BUBBLE_TAP session. Any other tap is ignored, such as a second
     * tap during STARTING or a tap while processing.
     */
    private fun toggleRecording() {
        if (state.value.isRecording) {
            stopTranscription()
        } else if (!isTogglePending && !state.value.isProcessing) {
            isTogglePending = true
            startTranscription(triggerMethod = TriggerMethod.BUBBLE_TAP)
        }
    }

    /**
     * The mode is read once here and used for the whole start. STARTING is set synchronously so
     * that a cancel arriving before the session id exists can see that phase and leave a pending
     * cancellation behind.
     */
    private fun startTranscription(triggerMethod: TriggerMethod = TriggerMethod.UNKNOWN) {
        val mode = transcriptionModeSwitcher.operationMode
        activeTriggerMethod = triggerMethod
        _state.update { state ->
            state.copy(
                phase = VoiceInputPhase.STARTING,
                isRecording = false,
                amplitude = 0f,
                isProcessing = false,
            )
        }

        coroutineScope.launch(context = errorHandler) {
            transcriptTracker.trackRecordingStartRequested(mode = mode, triggerMethod = triggerMethod)
            // One of three checkpoints, each placed after a call that may suspend. A cancel during
            // STARTING sets the flag, and whichever checkpoint runs next abandons the start.
            if (consumePendingStartCancellation()) return@launch

            // Returns true when the monthly quota is used up.
            val isQuotaExceeded = checkMonthlyQuotaUseCase()
            if (consumePendingStartCancellation()) return@launch

            // When blocked, the pending toggle is cleared, the phase goes back to READY, and the
            // error is sent both as a Failed effect and to the reporter.
            if (isQuotaExceeded) {
                transcriptTracker.trackRecordingStartBlocked(
                    mode = mode,
                    reason = RecordingBlockedReason.QUOTA_EXCEEDED,
                )
                isTogglePending = false
                _state.update { state -> state.copy(phase = VoiceInputPhase.READY) }
                _effect.tryEmit(TranscriptEffect.Failed(error = ProcessingError.MonthlyQuotaExceeded))
                errorReporter.report(error = ProcessingError.MonthlyQuotaExceeded)
                return@launch
            }

            val sessionId = audioTranscriptionManager.createSession()
            // Stored before the checkpoint so that events carrying this id can pass the session
            // filter as soon as they arrive.
            activeSessionId = sessionId
            activeSessionMode = mode
            // A cancel that landed during createSession drops the new session locally. No
            // cancelTranscription is sent because startTranscription has not been called on the
            // manager yet.
            if (consumePendingStartCancellation()) {
                clearActiveSession()
                return@launch
            }

            // The handler start, the manager start and the closure below run as separate children.
            // Their relative order is not fixed.
            coroutineScope.launch(context = errorHandler) {
                activeFlowHandler(mode = mode).onStartTranscription()
            }

            coroutineScope.launch(context = errorHandler) {
                audioTranscriptionManager.startTranscription(sessionId = sessionId)
            }

            // The third child receives the coordinator, the mode captured above and the new
            // session id.
            coroutineScope.launch(context = errorHandler, block = TranscriptCoordinatorStartTranscriptionClosure(this@TranscriptCoordinator, mode, sessionId))
        }
    }

    /**
     * Does nothing without an active session. The handler is picked by the current mode, while the
     * processing timer uses the session's mode. PROCESSING and the timeout begin before the
     * manager stop is launched, so the UI shows processing immediately.
     */
    private fun stopTranscription() {
        val sessionId = activeSessionId ?: return
        activeFlowHandler().onStopTranscription()
        val mode = activeSessionMode ?: transcriptionModeSwitcher.operationMode
        onProcessingStarted(sessionId = sessionId, mode = mode)
        coroutineScope.launch(context = errorHandler) {
            audioTranscriptionManager.stopTranscription(sessionId = sessionId)
        }
    }

    /**
     * When a session is already active, the attempt is queued, replacing any earlier queued id,
     * and that session is cancelled. drainQueuedWarmAttempt starts the attempt once the session
     * ends with RecordingCancelled or Failed. Without an active session, a new session starts at
     * once, with no quota check and no STARTING phase.
     */
    private fun startWarmRecording(attemptId: String) {
        val activeSession = activeSessionId
        if (activeSession != null) {
            queuedWarmAttemptId = attemptId
            info {
                "startWarmRecording — queueing attempt=$attemptId until session=$activeSession is " +
                    "cancelled"
            }
            cancelRecording(reason = RecordingCancelledReason.SYSTEM_AUDIO_INTERRUPTION)
            return
        }

        val mode = transcriptionModeSwitcher.operationMode
        val sessionId = audioTranscriptionManager.createSession()
        activeSessionId = sessionId
        activeSessionMode = mode
        activeWarmAttemptId = attemptId

        coroutineScope.launch(context = errorHandler) {
            audioTranscriptionManager.startWarmRecording(sessionId = sessionId)
        }
    }

    /**
     * Ignored while this session has a warm result waiting for finalization, or while any
     * processing is shown.
     */
    private fun attachTranscription() {
        val sessionId = activeSessionId ?: return
        if (pendingWarmProcessing?.sessionId == sessionId || state.value.isProcessing) {
            info {
                "attachTranscription ignored while warm processing is pending: session=$sessionId"
            }
            return
        }
        audioTranscriptionManager.attachTranscription(sessionId = sessionId)
    }

    /**
     * Forwards the discard flag. The state is not changed here; a WarmRecordingDetached event, if
     * one arrives, handles that.
     */
    private fun detachTranscription(discard: Boolean) {
        val sessionId = activeSessionId ?: return
        audioTranscriptionManager.detachTranscription(sessionId = sessionId, discard = discard)
    }

    /**
     * Dropping the pending result means later finalize events for it no longer match.
     * onProcessingCompleted then cancels the timer and returns the state to READY.
     */
    private fun cancelWarmProcessing() {
        val pending = pendingWarmProcessing ?: return
        info { "Cancelling pending warm processing result: session=${pending.sessionId}" }
        pendingWarmProcessing = null
        onProcessingCompleted()
    }

    /**
     * Without a session, the call acts only during STARTING, where it leaves the pending-start
     * flag for startTranscription. A repeated cancel for the same session is ignored. If the
     * session is already PROCESSING, processing ends at once instead of waiting for the manager.
     * The cleanup of the session itself happens when its RecordingCancelled event arrives.
     */
    private fun cancelRecording(reason: RecordingCancelledReason) {
        val sessionId = activeSessionId
        if (sessionId == null) {
            if (_state.value.phase == VoiceInputPhase.STARTING) {
                cancellationPendingBeforeSession = true
                isTogglePending = false
                activeTriggerMethod = TriggerMethod.UNKNOWN
                _state.update { state ->
                    state.copy(
                        phase = VoiceInputPhase.READY,
                        isRecording = false,
                        amplitude = 0f,
                        isProcessing = false,
                    )
                }
            }
            return
        }
        if (cancellingSessionId == sessionId) return

        cancellingSessionId = sessionId
        pendingCancellationReason = reason
        if (_state.value.phase == VoiceInputPhase.PROCESSING) {
            onProcessingCompleted()
        }

        coroutineScope.launch(context = errorHandler) {
            audioTranscriptionManager.cancelTranscription(sessionId = sessionId)
        }
    }

    /**
     * Only starts enhancement. Results arrive through observeEnhanceTranscriptionEvents.
     */
    private fun enhanceTranscription() {
        coroutineScope.launch(context = errorHandler) {
            audioTranscriptionManager.enhanceTranscription()
        }
    }

    /**
     * The current-mode handler decides the action. Unlike cancelRecording, this path does not set
     * cancellingSessionId, so the session's other events still pass the filter until
     * RecordingCancelled arrives.
     */
    private fun discard() {
        coroutineScope.launch(context = errorHandler) {
            when (activeFlowHandler().onDiscard()) {
                DiscardAction.NONE -> Unit
                DiscardAction.CANCEL_ACTIVE_SESSION -> {
                    // With no active session, the discard ends here.
                    val sessionId = activeSessionId ?: return@launch
                    pendingCancellationReason = RecordingCancelledReason.DISCARDED
                    audioTranscriptionManager.cancelTranscription(sessionId = sessionId)
                }
            }
        }
    }

    private fun complete() {
        // Runs synchronously on the handler for the current mode, not the mode captured for the
        // session.
        activeFlowHandler().onComplete()
    }

    /**
     * Central dispatcher for generate events. Recording, TranscriptionStarted and
     * BluetoothRequired are not acted on. Every other branch first checks that the event belongs
     * to the active session, because the toggle line above clears the flag without filtering the
     * event further.
     */
    private fun observeGenerateTranscriptionEvents() {
        coroutineScope.launch(context = errorHandler) {
            audioTranscriptionManager.generateTranscriptionEvents
                .collect { event ->
                    // Any event of the active session settles a pending toggle, whatever its kind.
                    if (isActiveSessionEvent(event = event)) isTogglePending = false
                    when (event) {
                        is GenerateTranscriptionEvent.Started -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            // Returns the phase to STARTING and clears amplitude and processing,
                            // but leaves isRecording as it was.
                            _state.update { state ->
                                state.copy(
                                    phase = VoiceInputPhase.STARTING,
                                    amplitude = 0f,
                                    isProcessing = false,
                                )
                            }
                        }

                        is GenerateTranscriptionEvent.RecordingStarted -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onRecordingStarted(mode = event.mode)
                        }

                        is GenerateTranscriptionEvent.WarmRecordingArmed -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onWarmRecordingArmed()
                        }

                        is GenerateTranscriptionEvent.Recording -> Unit

                        is GenerateTranscriptionEvent.RecordingCompleted -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onRecordingCompleted(mode = event.mode)
                        }

                        is GenerateTranscriptionEvent.RecordingCancelled -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            // The session id is passed through because onRecordingCancelled must
                            // tell the active session apart from a stale one that was cancelled
                            // earlier.
                            onRecordingCancelled(mode = event.mode, cancelledSessionId = event.sessionId)
                        }

                        is GenerateTranscriptionEvent.TranscriptionStarted -> Unit

                        is GenerateTranscriptionEvent.TranscriptionSegment -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onTranscriptionSegment(mode = event.mode, event = event)
                        }

                        is GenerateTranscriptionEvent.TranscriptionEmpty -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onTranscriptionEmpty(mode = event.mode)
                        }

                        is GenerateTranscriptionEvent.TranscriptionCompleted -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onTranscriptionCompleted(mode = event.mode, event = event)
                        }

                        is GenerateTranscriptionEvent.UtteranceCompleted -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onUtteranceCompleted(mode = event.mode, event = event)
                        }

                        is GenerateTranscriptionEvent.WarmRecordingDetached -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onWarmRecordingDetached()
                        }

                        is GenerateTranscriptionEvent.WarmTranscriptionCompleted -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onWarmTranscriptionCompleted(mode = event.mode, event = event)
                        }

                        is GenerateTranscriptionEvent.WarmTranscriptionEmpty -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onWarmTranscriptionEmpty(mode = event.mode)
                        }

                        is GenerateTranscriptionEvent.Failed -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onGenerateTranscriptionFailed(mode = event.mode, event = event)
                        }

                        is GenerateTranscriptionEvent.AmplitudeChanged -> {
                            if (!isActiveSessionEvent(event = event)) return@collect
                            onAmplitudeChanged(event = event)
                        }

                        is GenerateTranscriptionEvent.BluetoothRequired -> Unit
                    }
                }
        }
    }

    /**
     * Enhancement events carry no session id, so they are not filtered by session.
     */
    private fun observeEnhanceTranscriptionEvents() {
        coroutineScope.launch(context = errorHandler) {
            audioTranscriptionManager.enhancementTranscriptionEvents
                .collect { event ->
                    when (event) {
                        is EnhanceTranscriptionEvent.Started -> Unit
                        is EnhanceTranscriptionEvent.Completed -> {
                            // A result is delivered when recording is under way or no toggle is
                            // pending. Otherwise, for example when a bubble tap began a new start
                            // before any session event, the result is dropped and the pending
                            // toggle is cleared.
                            if (state.value.isRecording || !isTogglePending) {
                                activeFlowHandler().onEnhancementCompleted(event = event)
                                _effect.tryEmit(TranscriptEffect.Completed(transcript = event.response.enhancedText))
                            } else {
                                isTogglePending = false
                            }
                        }
                        is EnhanceTranscriptionEvent.Failed -> {
                            // Failures always reach the current-mode handler and are emitted as a
                            // Failed effect.
                            activeFlowHandler().onEnhanceTranscriptionFailed(event = event)
                            _effect.tryEmit(TranscriptEffect.Failed(error = event.error))
                        }
                    }
                }
        }
    }

    /**
     * A Cancelled event clears the pending warm result only when both its processingId and its
     * sessionId match. Every other warm event goes to a new WarmProcessingCollector built around
     * this coordinator.
     */
    private fun observeWarmProcessingEvents() {
        coroutineScope.launch(context = errorHandler) {
            audioTranscriptionManager.warmProcessingEvents.collect { event ->
                when (event) {
                    is WarmProcessingEvent.Cancelled -> {
                        val pending = pendingWarmProcessing
                        if (pending?.processingId == event.processingId &&
                            pending.sessionId == event.sessionId
                        ) {
                            cancelWarmProcessing()
                        }
                    }
                    else -> WarmProcessingCollector(this@TranscriptCoordinator).emit(event)
                }
            }
        }
    }

    /**
     * Each outcome applies only to the warm result whose processingId is pending, and other ids
     * are ignored. The handler is chosen by the mode stored with that result. The pending result
     * is cleared and READY is set before any effect is emitted, so a subscriber reacting to the
     * effect sees READY.
     */
    private fun observeFinalizeTranscriptionEvents() {
        coroutineScope.launch(context = errorHandler) {
            audioTranscriptionManager.finalizeTranscriptionEvents
                .collect { event ->
                    when (event) {
                        is FinalizeTranscriptionEvent.Completed -> {
                            if (pendingWarmProcessing?.processingId != event.processingId) return@collect
                            // The non-null assertion relies on the processingId match just above.
                            val pending = pendingWarmProcessing!!
                            val handler = activeFlowHandler(pending.mode)
                            handler.onFinalizeCompleted(event)
                            pendingWarmProcessing = null
                            onProcessingCompleted()
                            _effect.tryEmit(TranscriptEffect.Completed(transcript = event.transcript))
                        }
                        is FinalizeTranscriptionEvent.Empty -> {
                            if (pendingWarmProcessing?.processingId != event.processingId) return@collect
                            val pending = pendingWarmProcessing!!
                            val fallback = pending.fallbackText
                            val handler = activeFlowHandler(pending.mode)
                            handler.onFinalizeEmpty()
                            pendingWarmProcessing = null
                            onProcessingCompleted()
                            // Fallback text is the warm transcript, or the text the handler
                            // returned with Processing. It is emitted as the result when it has
                            // any characters.
                            if (fallback.isNotEmpty()) {
                                _effect.tryEmit(TranscriptEffect.Completed(transcript = fallback))
                            }
                        }
                        is FinalizeTranscriptionEvent.Failed -> {
                            if (pendingWarmProcessing?.processingId != event.processingId) return@collect
                            val pending = pendingWarmProcessing!!
                            val fallback = pending.fallbackText
                            val handler = activeFlowHandler(pending.mode)
                            handler.onFinalizeTranscriptionFailed(event)
                            pendingWarmProcessing = null
                            onProcessingCompleted()
                            // Subscribers receive the fallback Completed effect first, then the
                            // Failed effect.
                            if (fallback.isNotEmpty()) {
                                _effect.tryEmit(TranscriptEffect.Completed(transcript = fallback))
                            }
                            _effect.tryEmit(TranscriptEffect.Failed(error = event.error))
                        }
                    }
                }
        }
    }

    /**
     * Tracks the trigger method captured at start, then marks the state as recording before
     * notifying the handler.
     */
    private fun onRecordingStarted(mode: OperationMode) {
        transcriptTracker.trackRecordingStarted(mode = mode, triggerMethod = activeTriggerMethod)
        _state.update { state ->
            state.copy(
                phase = VoiceInputPhase.RECORDING,
                isRecording = true,
                isProcessing = false,
            )
        }
        activeFlowHandler(mode = mode).onRecordingStarted()
    }

    /**
     * The effect is emitted only when this coordinator owns a warm attempt and a session. An armed
     * event that arrives without an owned warm attempt is logged and dropped.
     */
    private fun onWarmRecordingArmed() {
        val activeAttemptId = activeWarmAttemptId
        val activeSessionId = activeSessionId
        if (activeAttemptId != null && activeSessionId != null) {
            verbose {
                "Warm recording armed — attempt=$activeAttemptId audioSession=$activeSessionId"
            }
            _effect.tryEmit(
                TranscriptEffect.WarmRecordingArmed(
                    attemptId = activeAttemptId,
                    audioSessionId = activeSessionId,
                ),
            )
        } else {
            warn { "Warm recording armed without an owned warm attempt — ignored" }
        }
    }

    /**
     * Moves to PROCESSING but starts no timer; only onProcessingStarted starts one.
     */
    private fun onRecordingCompleted(mode: OperationMode) {
        _state.update { state ->
            state.copy(
                phase = VoiceInputPhase.PROCESSING,
                isRecording = false,
                amplitude = 0f,
                isProcessing = true,
            )
        }
        transcriptTracker.trackRecordingCompleted(mode = mode)
        activeFlowHandler(mode = mode).onRecordingCompleted()
    }

    /**
     * A RecordingCancelled event passes the filter when its id is the cancelling one, even if that
     * session is no longer active. In that case only the cancelling marker is cleared. The mode
     * argument was read before clearActiveSession erases activeSessionMode, so the handler still
     * matches the session's mode. A queued warm attempt starts last, once no session remains.
     */
    private fun onRecordingCancelled(mode: OperationMode, cancelledSessionId: String) {
        if (activeSessionId != cancelledSessionId) {
            if (cancellingSessionId == cancelledSessionId) cancellingSessionId = null
            info {
                "onRecordingCancelled — ignored stale session=$cancelledSessionId " +
                    "active=$activeSessionId"
            }
            return
        }
        transcriptTracker.trackRecordingCancelled(
            mode = mode,
            reason = pendingCancellationReason ?: RecordingCancelledReason.USER_CANCELLED,
        )
        activeTriggerMethod = TriggerMethod.UNKNOWN
        pendingCancellationReason = null
        if (cancellingSessionId == cancelledSessionId) cancellingSessionId = null
        clearActiveSession(expectedSessionId = cancelledSessionId)
        onProcessingCompleted()
        // onProcessingCompleted has already set isProcessing to false, and this update keeps that
        // value.
        _state.update { state ->
            state.copy(
                phase = VoiceInputPhase.READY,
                isRecording = false,
                amplitude = 0f,
                isProcessing = state.isProcessing,
            )
        }
        activeFlowHandler(mode = mode).onRecordingCancelled()
        drainQueuedWarmAttempt()
    }

    private fun onTranscriptionSegment(
        mode: OperationMode,
        event: GenerateTranscriptionEvent.TranscriptionSegment,
    ) {
        activeFlowHandler(mode = mode).onTranscriptionSegment(event = event)
    }

    /**
     * Ends the session as a failure: it is tracked as EMPTY, the session is cleared without an id
     * check, processing ends, and EmptyTranscription is emitted.
     */
    private fun onTranscriptionEmpty(mode: OperationMode) {
        transcriptTracker.trackTranscriptionUnavailable(
            mode = mode,
            reason = TranscriptionUnavailableReason.EMPTY,
        )
        activeTriggerMethod = TriggerMethod.UNKNOWN
        pendingCancellationReason = null
        clearActiveSession()
        onProcessingCompleted()
        _effect.tryEmit(TranscriptEffect.Failed(error = ProcessingError.EmptyTranscription))
        _state.update { state ->
            state.copy(
                phase = VoiceInputPhase.READY,
                isRecording = false,
                amplitude = 0f,
                isProcessing = state.isProcessing,
            )
        }
        activeFlowHandler(mode = mode).onTranscriptionEmpty()
    }

    private fun onTranscriptionCompleted(
        mode: OperationMode,
        event: GenerateTranscriptionEvent.TranscriptionCompleted,
    ) {
        // A non-null translation takes precedence over the raw transcript.
        val transcript = event.transcription.translation ?: event.transcription.transcript
        activeTriggerMethod = TriggerMethod.UNKNOWN
        pendingCancellationReason = null
        // The session is cleared before the effect, so any later event from this session fails the
        // filter.
        clearActiveSession()
        _effect.tryEmit(TranscriptEffect.Completed(transcript = transcript))
        // Usage and stats are updated in the background and do not hold up the effect or the
        // handler.
        coroutineScope.launch(context = errorHandler) {
            updateWordUsageUseCase(words = event.transcription.usage.tokensCount)
            updateTranscriptionStatsUseCase(transcription = event.transcription)
        }
        // Local mode ends processing here and its handler is not called. Other modes leave
        // processing to the handler, which can end it through the bound callback; otherwise the
        // timeout ends it.
        if (mode == OperationMode.LOCAL) {
            onProcessingCompleted()
            return
        }
        activeFlowHandler(mode = mode).onTranscriptionCompleted(event = event)
    }

    private fun onUtteranceCompleted(
        mode: OperationMode,
        event: GenerateTranscriptionEvent.UtteranceCompleted,
    ) {
        activeFlowHandler(mode = mode).onUtteranceCompleted(event = event)
    }

    /**
     * Unlike the other transitions, this one keeps the last amplitude and does not cancel the
     * processing timer.
     */
    private fun onWarmRecordingDetached() {
        verbose { "Warm recording detached after reattach cap — Big Mic, audioJob stays armed" }
        // Voice input returns to ready; the warm attempt and audio session stay active.
        _state.update { state ->
            state.copy(
                phase = VoiceInputPhase.READY,
                isRecording = false,
                amplitude = state.amplitude,
                isProcessing = false,
            )
        }
        _effect.tryEmit(TranscriptEffect.WarmRecordingDetached)
    }

    /**
     * Runs inside the generate collector, so later generate events of any session wait until the
     * handler returns. The session stays active, because the warm attempt continues after this
     * transcription.
     */
    private suspend fun onWarmTranscriptionCompleted(
        mode: OperationMode,
        event: GenerateTranscriptionEvent.WarmTranscriptionCompleted,
    ) {
        val transcript = event.transcription.translation ?: event.transcription.transcript
        activeTriggerMethod = TriggerMethod.UNKNOWN
        pendingCancellationReason = null
        coroutineScope.launch(context = errorHandler) {
            updateWordUsageUseCase(words = event.transcription.usage.tokensCount)
            updateTranscriptionStatsUseCase(transcription = event.transcription)
        }
        // A new processingId for each warm completion. Finalize events must carry it to be
        // accepted.
        val processingId = generateUUID()
        // Stored before the handler runs, with the raw transcript as fallback, so a finalize event
        // carrying this id can match even if it arrives while the handler is still running.
        pendingWarmProcessing = PendingWarmProcessing(
            sessionId = event.sessionId,
            processingId = processingId,
            mode = mode,
            fallbackText = transcript,
        )
        // retainSessionOnTimeout makes a timeout keep the session and emit the fallback text,
        // instead of clearing the session.
        onProcessingStarted(sessionId = event.sessionId, mode = mode, retainSessionOnTimeout = true)
        val handler = activeFlowHandler(mode = mode)
        // Completed means the warm work is done now, and any pasted text is emitted. Processing
        // means finalize events or the timeout will finish it, and the handler's fallback text
        // replaces the raw transcript.
        when (val result = handler.onWarmTranscriptionCompleted(event = event, processingId = processingId)) {
            is WarmCompletionResult.Completed -> {
                pendingWarmProcessing = null
                result.pastedText?.let {
                    _effect.tryEmit(TranscriptEffect.Completed(transcript = it))
                }
                onProcessingCompleted()
            }
            is WarmCompletionResult.Processing -> {
                // If the pending result was cleared while the handler ran, for example by
                // cancelWarmProcessing, copy on null leaves it null.
                pendingWarmProcessing = pendingWarmProcessing?.copy(fallbackText = result.fallbackText)
            }
        }
    }

    /**
     * Ends processing but keeps the session and emits no effect.
     */
    private fun onWarmTranscriptionEmpty(mode: OperationMode) {
        activeTriggerMethod = TriggerMethod.UNKNOWN
        pendingCancellationReason = null
        onProcessingCompleted()
    }

    /**
     * A warm attempt's failure is reported with WarmRecordingFailed before the general Failed
     * effect. The session is cleared only when the event's id still matches. After reporting,
     * tracking and the handler, a queued warm attempt starts if no session remains.
     */
    private fun onGenerateTranscriptionFailed(
        mode: OperationMode,
        event: GenerateTranscriptionEvent.Failed,
    ) {
        val activeAttemptId = activeWarmAttemptId
        if (activeAttemptId != null) {
            _effect.tryEmit(
                TranscriptEffect.WarmRecordingFailed(
                    attemptId = activeAttemptId,
                    audioSessionId = event.sessionId,
                    error = event.error,
                ),
            )
        }
        activeTriggerMethod = TriggerMethod.UNKNOWN
        pendingCancellationReason = null
        clearActiveSession(expectedSessionId = event.sessionId)
        onProcessingCompleted()
        _effect.tryEmit(TranscriptEffect.Failed(error = event.error))
        _state.update { state ->
            state.copy(
                phase = VoiceInputPhase.READY,
                isRecording = false,
                amplitude = 0f,
                isProcessing = state.isProcessing,
            )
        }
        errorReporter.report(error = event.error)
        transcriptTracker.trackTranscriptionFailed(mode = mode, error = event.error)
        activeFlowHandler(mode = mode).onGenerateTranscriptionFailed(event = event)
        drainQueuedWarmAttempt()
    }

    /**
     * Updates only the amplitude and leaves the phase as it is.
     */
    private fun onAmplitudeChanged(event: GenerateTranscriptionEvent.AmplitudeChanged) {
        _state.update { state ->
            state.copy(amplitude = event.amplitude)
        }
    }

    /**
     * Reads the session id of any event subtype. A session being cancelled passes only its
     * RecordingCancelled event. For example, with cancellingSessionId "s1", AmplitudeChanged for
     * "s1" is rejected while RecordingCancelled for "s1" is accepted, even after activeSessionId
     * has moved on. Every other event must match activeSessionId.
     */
    private fun isActiveSessionEvent(event: GenerateTranscriptionEvent): Boolean {
        val eventSessionId = when (event) {
            is GenerateTranscriptionEvent.Started -> event.sessionId
            is GenerateTranscriptionEvent.RecordingStarted -> event.sessionId
            is GenerateTranscriptionEvent.WarmRecordingArmed -> event.sessionId
            is GenerateTranscriptionEvent.Recording -> event.sessionId
            is GenerateTranscriptionEvent.RecordingCompleted -> event.sessionId
            is GenerateTranscriptionEvent.RecordingCancelled -> event.sessionId
            is GenerateTranscriptionEvent.TranscriptionStarted -> event.sessionId
            is GenerateTranscriptionEvent.TranscriptionSegment -> event.sessionId
            is GenerateTranscriptionEvent.TranscriptionEmpty -> event.sessionId
            is GenerateTranscriptionEvent.TranscriptionCompleted -> event.sessionId
            is GenerateTranscriptionEvent.UtteranceCompleted -> event.sessionId
            is GenerateTranscriptionEvent.WarmRecordingDetached -> event.sessionId
            is GenerateTranscriptionEvent.WarmTranscriptionCompleted -> event.sessionId
            is GenerateTranscriptionEvent.WarmTranscriptionEmpty -> event.sessionId
            is GenerateTranscriptionEvent.Failed -> event.sessionId
            is GenerateTranscriptionEvent.AmplitudeChanged -> event.sessionId
            is GenerateTranscriptionEvent.BluetoothRequired -> event.sessionId
        }
        if (eventSessionId == cancellingSessionId) {
            return event is GenerateTranscriptionEvent.RecordingCancelled
        }
        return eventSessionId == activeSessionId
    }

    /**
     * With an expected id, the call clears only if that id is still active, and it returns whether
     * it cleared. It also drops any pending warm result. cancellingSessionId and the queued warm
     * attempt are left untouched.
     */
    internal fun clearActiveSession(expectedSessionId: String? = null): Boolean {
        if (expectedSessionId != null && activeSessionId != expectedSessionId) return false
        pendingWarmProcessing = null
        activeSessionId = null
        activeSessionMode = null
        activeWarmAttemptId = null
        return true
    }

    /**
     * Runs only when an attempt is queued and no session is active. The queue is emptied before
     * startWarmRecording, so that call sees no active session and starts right away rather than
     * queuing again.
     */
    private fun drainQueuedWarmAttempt() {
        val attemptId = queuedWarmAttemptId ?: return
        if (activeSessionId != null) return
        queuedWarmAttemptId = null
        info { "drainQueuedWarmAttempt — starting attempt=$attemptId after terminal cleanup" }
        startWarmRecording(attemptId = attemptId)
    }

    /**
     * A one-shot check: it returns true once, then resets the flag and drops any pending
     * cancellation reason.
     */
    private fun consumePendingStartCancellation(): Boolean {
        if (!cancellationPendingBeforeSession) return false
        cancellationPendingBeforeSession = false
        pendingCancellationReason = null
        return true
    }

    /**
     * Shows PROCESSING and replaces the timer. If onProcessingCompleted has not run after
     * PROCESSING_TIMEOUT_MS, the timeout is tracked, the handler is told, and the state returns to
     * READY.
     */
    private fun onProcessingStarted(sessionId: String, mode: OperationMode, retainSessionOnTimeout: Boolean = false) {
        _state.update { state ->
            state.copy(
                phase = VoiceInputPhase.PROCESSING,
                isRecording = false,
                amplitude = 0f,
                isProcessing = true,
            )
        }
        processingTimeoutJob?.cancel()
        processingTimeoutJob = coroutineScope.launch(context = errorHandler) {
            delay(timeMillis = PROCESSING_TIMEOUT_MS)
            warn { "Transcription processing timed out for session: $sessionId" }
            transcriptTracker.trackTranscriptionUnavailable(
                mode = mode,
                reason = TranscriptionUnavailableReason.TIMEOUT,
            )
            activeFlowHandler(mode = mode).onProcessingTimeout()
            activeTriggerMethod = TriggerMethod.UNKNOWN
            pendingCancellationReason = null
            val pending = pendingWarmProcessing
            // Retained path: a warm timeout for the same session emits the fallback text as the
            // result and keeps the session. Any other timeout clears the active session without an
            // id check.
            if (retainSessionOnTimeout && pending != null && pending.sessionId == sessionId) {
                pendingWarmProcessing = null
                val handler = activeFlowHandler(mode = pending.mode)
                handler.onWarmProcessingTimeout(fallbackText = pending.fallbackText)
                _effect.tryEmit(TranscriptEffect.Completed(transcript = pending.fallbackText))
            } else {
                clearActiveSession()
            }
            _state.update { state ->
                state.copy(
                    phase = VoiceInputPhase.READY,
                    isRecording = false,
                    amplitude = 0f,
                    isProcessing = false,
                )
            }
        }
    }

    /**
     * Calling it repeatedly is harmless: it cancels any timer and sets READY with no recording,
     * amplitude or processing. Cancellations, failures, finalize events, the warm paths and the
     * bound handler callback all call it.
     */
    internal fun onProcessingCompleted() {
        processingTimeoutJob?.cancel()
        processingTimeoutJob = null
        _state.update { state ->
            state.copy(
                phase = VoiceInputPhase.READY,
                isRecording = false,
                amplitude = 0f,
                isProcessing = false,
            )
        }
    }

    /**
     * Defaults to the current mode. Callers pass the session's mode when it must match the handler
     * that began the session. The when covers all three modes.
     */
    internal fun activeFlowHandler(mode: OperationMode = transcriptionModeSwitcher.operationMode): TranscriptFlowHandler {
        return when (mode) {
            OperationMode.STANDARD -> standardTranscriptFlowHandler
            OperationMode.MEETING -> meetingTranscriptFlowHandler
            OperationMode.LOCAL -> localTranscriptFlowHandler
        }
    }

    /**
     * Cancels the timer and releases the collaborators. It then cancels every launched child,
     * including the collectors, and resets the init flag so that initialize can launch them again.
     */
    fun cleanup() {
        processingTimeoutJob?.cancel()
        processingTimeoutJob = null
        recordingSoundPlayer.cleanup()
        standardTranscriptFlowHandler.cleanup()
        meetingTranscriptFlowHandler.cleanup()
        audioTranscriptionManager.cleanup()
        recordingTriggerManager.cleanup()
        // cancelChildren leaves the SupervisorJob active, so the scope can still launch after
        // cleanup.
        coroutineScope.coroutineContext.cancelChildren()
        isInitialized.value = false
    }

    /** The mode of an event's session: the one captured at its start, else the current one. */
    private val GenerateTranscriptionEvent.mode: OperationMode
        get() = activeSessionMode ?: transcriptionModeSwitcher.operationMode

    /**
     * A warm result awaiting finalization: its session, the processingId finalize events must
     * match, the mode used to pick the handler, and the text to emit if finalization yields
     * nothing, fails or times out.
     */
    internal data class PendingWarmProcessing(
        val sessionId: String,
        val processingId: String,
        val mode: OperationMode,
        val fallbackText: String,
    )

    private companion object {
        /**
         * Ten seconds, from onProcessingStarted, before the processing timeout runs.
         */
        const val PROCESSING_TIMEOUT_MS = 10000L
    }
}
