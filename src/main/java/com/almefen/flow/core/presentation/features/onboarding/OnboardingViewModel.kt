/*
 * Runs the onboarding flow: a welcome screen, then a list of sections, each with steps that may
 * ask for permissions, run a transcription test or finish onboarding. All screen state lives in
 * one state flow. Section-specific work goes to OnboardingSectionsManager, which is bound to this
 * ViewModel in init and calls back through OnboardingSectionsCallbacks to read or change that
 * state. UI events enter through onEvent and go to the current delegate or permission delegate.
 * After a section's state changes, rebuildState recomputes the section list. The test step starts
 * observing transcription events, and stopping a test arms a 12-second fallback timer that the
 * result handlers cancel. Bubble overlay readiness decides when a test may start or arm itself,
 * and completion persists, clears the checkpoint and then navigates.
 */
package com.almefen.flow.core.presentation.features.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.analytics.OnboardingTestResult
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.OnboardingPermissionsGranted
import com.almefen.flow.core.domain.events.WarmSessionRequested
import com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceState
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceUnavailableReason
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityState
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEvent
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents
import com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.koin.android.annotation.KoinViewModel

/**
 * Implements OnboardingSectionsCallbacks so the sections manager can read the current state,
 * mutate the current section and move between steps and sections.
 */
@KoinViewModel
class OnboardingViewModel(
    internal val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    internal val transcriptionEvents: TranscriptionEvents,
    internal val hasUsedReferralCodeUseCase: HasUsedReferralCodeUseCase,
    private val eventDispatcher: EventDispatcher,
    internal val transcriptCoordinator: TranscriptCoordinator,
    private val onboardingTracker: OnboardingTracker,
    private val onboardingSectionsManager: OnboardingSectionsManager,
    private val checkpointStore: OnboardingCheckpointStore,
    private val bubbleVisibility: BubbleVisibilityConsumer,
    internal val platformCapabilities: PlatformCapabilities,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel(), OnboardingSectionsCallbacks {

    /**
     * Internal rather than private, so code elsewhere in the module can write the state as well as
     * read it.
     */
    internal val _state = MutableStateFlow(OnboardingState())
    val state: StateFlow<OnboardingState> = _state.asStateFlow()

    /**
     * Created with no replay, so an effect emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    internal val _effect = MutableSharedFlow<OnboardingEffect>()
    val effect: SharedFlow<OnboardingEffect> = _effect

    /**
     * Only some launches take this handler; the tracking launches in handleStartTest and the
     * bubble collection run without it.
     */
    private val errorHandler: CoroutineExceptionHandler =
        errorHandlingFactory.handler()

    /**
     * At most one observer job and one fallback job are kept, because each is cancelled before it
     * is replaced.
     */
    private var observeTranscriptionEventsJob: Job? = null
    private var processingFallbackJob: Job? = null

    init {
        // Binding must come first, because the calls below let the manager call back into this
        // ViewModel.
        onboardingSectionsManager.bind(this)
        // A non-null index means onboarding resumes mid-flow, so the welcome screen is skipped and
        // no start event is tracked.
        val resumedIndex = onboardingSectionsManager.restartResumeSectionIndex()
        if (resumedIndex != null) {
            _state.update {
                it.copy(
                    isShowingWelcome = false,
                    currentSectionIndex = resumedIndex,
                    prominentDisclosurePermission = null,
                )
            }
        } else {
            onboardingTracker.trackStarted()
        }
        // Sections are built before the enter hooks run, so the hooks see a populated section
        // list.
        rebuildState()
        onboardingSectionsManager.onSectionEntered(_state.value)
        onboardingSectionsManager.onStepEntered(_state.value)
        // Runs last so the first auto-arm check sees a built step and a seeded readiness value.
        observeBubbleReadiness()
    }

    fun onEvent(event: OnboardingEvent) {
        when (event) {
            OnboardingEvent.PrimaryAction -> {
                // Checks run in priority order: welcome, then the completion step, then the test
                // gate. For example, on a TEST step whose readiness is Preparing, the press is
                // ignored.
                if (_state.value.isShowingWelcome) {
                    handleContinueWelcome()
                } else if (
                    _state.value.currentStep?.kind == OnboardingSectionStepKind.COMPLETION
                ) {
                    handleCompleteOnboarding()
                } else if (canStartCurrentTest()) {
                    onboardingSectionsManager.currentDelegate(_state.value)
                        ?.onPrimaryAction(_state.value)
                }
            }

            // When the manager returns no delegate, the event does nothing.
            OnboardingEvent.SecondaryAction ->
                onboardingSectionsManager.currentDelegate(_state.value)
                    ?.onSecondaryAction(_state.value)
            OnboardingEvent.ContinuePage -> advanceToNextStep()
            OnboardingEvent.RequestCurrentPermission ->
                onboardingSectionsManager.currentPermissionDelegate(_state.value)
                    ?.onRequestCurrentPermission(_state.value)

            OnboardingEvent.ContinuePermissionFlow ->
                onboardingSectionsManager.currentPermissionDelegate(_state.value)
                    ?.onContinuePermissionFlow()

            OnboardingEvent.OpenSettings -> {
                // Tracking happens before the delegate lookup, so the event is recorded even if no
                // permission delegate exists.
                onboardingTracker.trackPermissionSettingsOpened()
                onboardingSectionsManager.currentPermissionDelegate(_state.value)
                    ?.onOpenPermissionSettings()
            }

            OnboardingEvent.AcceptPermissionDisclosure -> {
                onboardingTracker.trackPermissionDisclosureAccepted()
                onboardingSectionsManager.currentPermissionDelegate(_state.value)
                    ?.onAcceptProminentDisclosure()
            }

            OnboardingEvent.DismissPermissionDisclosure -> {
                onboardingTracker.trackPermissionDisclosureDismissed()
                onboardingSectionsManager.currentPermissionDelegate(_state.value)
                    ?.onDismissProminentDisclosure()
            }

            OnboardingEvent.SkipCurrentPermission -> {
                onboardingTracker.trackPermissionSkipped()
                onboardingSectionsManager.currentPermissionDelegate(_state.value)
                    ?.onSkipPermission()
            }

            OnboardingEvent.StopTest ->
                onboardingSectionsManager.currentDelegate(_state.value)?.onStopAction(_state.value)

            OnboardingEvent.RetryBubbleAttachment -> bubbleVisibility.retryAttachment()

            OnboardingEvent.OpenBubbleSettings -> onboardingSectionsManager.openBubbleSettings()

            is OnboardingEvent.ToggleTestAutoDetect ->
                onboardingSectionsManager.currentDelegate(_state.value)
                    ?.onToggleTestAutoDetect(event.enabled)

            is OnboardingEvent.SelectTestLanguage ->
                onboardingSectionsManager.currentDelegate(_state.value)
                    ?.onSelectTestLanguage(event.language)

            is OnboardingEvent.SelectMicrophone ->
                onboardingSectionsManager.currentDelegate(_state.value)
                    ?.onSelectMicrophone(event.microphone)
        }
    }

    override fun currentState(): OnboardingState = _state.value

    override fun rebuildState() {
        // The lambda may run more than once if another update races it, so buildSections can be
        // called repeatedly for a single rebuild.
        _state.update { current ->
            val sections = onboardingSectionsManager.buildSections(current)
            val currentSection = sections.getOrNull(current.currentSectionIndex)
            // The disclosure to highlight comes from the current section only; it is null when the
            // index is out of range.
            val highlightKey = currentSection?.permissionState?.disclosurePermission
            current.copy(
                sections = sections,
                prominentDisclosurePermission = highlightKey,
            )
        }
    }

    override fun mutateCurrentSectionState(
        transform: (OnboardingSectionState) -> OnboardingSectionState,
    ) {
        _state.update { current ->
            val index = current.currentSectionIndex
            // No change when the index is outside the list, for example while sections are still
            // empty.
            if (index !in current.sections.indices) return@update current
            current.copy(
                sections = current.sections.mapIndexed { sectionIndex, section ->
                    if (sectionIndex == index) transform(section) else section
                },
            )
        }
    }

    override fun advanceToNextStep() {
        val currentSection = _state.value.currentSection ?: return
        // Example: a section with three steps has lastIndex 2, so moving from step 2 gives 3,
        // which passes to the next section instead.
        val nextStepIndex = _state.value.currentStepIndex + 1
        if (nextStepIndex > currentSection.steps.lastIndex) {
            advanceToNextSection()
            return
        }

        // The new step starts with isActive set to false. The step hook, the rebuild and the
        // auto-arm check then run against that updated state, in that order.
        mutateCurrentSectionState {
            it.copy(
                currentStepIndex = nextStepIndex,
                isActive = false,
            )
        }
        onboardingSectionsManager.onStepEntered(_state.value)
        rebuildState()
        armCurrentTestWhenReady()
    }

    override fun advanceToNextSection() {
        val currentSectionIndex = _state.value.currentSectionIndex
        // The permissions-granted event fires on leaving the last permission section, even when
        // that section is also the final one and the index does not move.
        if (currentSectionIndex == onboardingSectionsManager.lastPermissionSectionIndex()) {
            viewModelScope.launch(errorHandler) {
                eventDispatcher.emit(OnboardingPermissionsGranted)
                onboardingTracker.trackPermissionsCompleted()
            }
        }

        // On the last section the index stays put. For example, with lastIndex 4 and the current
        // index 4, nothing changes.
        if (currentSectionIndex >= _state.value.sections.lastIndex) return

        _state.update {
            it.copy(
                isShowingWelcome = false,
                currentSectionIndex = (currentSectionIndex + 1).coerceAtMost(it.sections.lastIndex),
                prominentDisclosurePermission = null,
            )
        }
        rebuildState()
        // Only the section hook runs here, not onStepEntered.
        onboardingSectionsManager.onSectionEntered(_state.value)
    }

    override fun handleMonthlyQuotaExceeded() {
        onboardingTracker.trackTestFinished(
            OnboardingTestResult.QUOTA_EXCEEDED,
            onboardingSectionsManager.resolveTestMode(),
        )
        // The fallback timer and the observer job both end, so no later timeout or event can
        // override the quota result.
        cancelProcessingFallback()
        observeTranscriptionEventsJob?.cancel()
        observeTranscriptionEventsJob = null
        mutateCurrentSectionState {
            it.copy(
                payload = it.testPayloadOrDefault().copy(
                    isRecording = false,
                    isTranscribing = false,
                ),
            )
        }
        onboardingSectionsManager.showQuotaExceeded()
    }

    override fun handleStartTest() {
        // The flag defaults to not started when the current section has no test payload.
        val testFlow = _state.value.currentSectionState?.testPayloadOrNull()
        // The first start sets up observation, marks the test started and tracks it, without
        // toggling recording. Every later start toggles recording through the transcript
        // coordinator.
        if (testFlow?.hasStartedTest != true) {
            onboardingSectionsManager.resetTestFeedback()
            observeGenerateTranscriptionEvents()
            mutateCurrentSectionState {
                it.copy(
                    payload = it.testPayloadOrDefault().copy(hasStartedTest = true),
                )
            }
            rebuildState()
            viewModelScope.launch {
                onboardingTracker.trackTestStarted(onboardingSectionsManager.resolveTestMode())
            }
            return
        }

        onboardingSectionsManager.resetTestFeedback()
        viewModelScope.launch {
            onboardingTracker.trackTestStarted(onboardingSectionsManager.resolveTestMode())
            transcriptCoordinator.onEvent(TranscriptEvent.ToggleRecording)
        }
    }

    private fun observeBubbleReadiness() {
        // Readiness is seeded from the flow's current value before collecting, so the first
        // auto-arm check does not wait for an emission.
        _state.update {
            it.copy(
                bubbleReadiness = bubbleReadinessFor(
                    platformCapabilities = platformCapabilities,
                    state = bubbleVisibility.state.value,
                ),
            )
        }
        armCurrentTestWhenReady()
        viewModelScope.launch {
            bubbleVisibility.state.collect(OnboardingViewModelObserveBubbleReadinessClosure(this@OnboardingViewModel))
        }
    }

    /**
     * Runs the current delegate's primary action only on a TEST step that is Ready and has not
     * started. This avoids a second start when readiness or the step changes again.
     */
    internal fun armCurrentTestWhenReady() {
        val current = _state.value
        if (
            !shouldAutoArmTest(
                stepKind = current.currentStep?.kind,
                readiness = current.bubbleReadiness,
                hasStartedTest = current.currentSectionState?.testPayloadOrNull()?.hasStartedTest
                    ?: false,
            )
        ) {
            return
        }
        onboardingSectionsManager.currentDelegate(current)?.onPrimaryAction(current)
    }

    /**
     * Steps other than TEST are always allowed; a TEST step needs Ready.
     */
    private fun canStartCurrentTest(): Boolean = isTestPrimaryActionAllowed(
        stepKind = _state.value.currentStep?.kind,
        readiness = _state.value.bubbleReadiness,
    )

    override fun handleStopTest() {
        // Only isTranscribing is cleared here; isRecording stays as it was until a result handler
        // resets both.
        mutateCurrentSectionState {
            it.copy(
                payload = it.testPayloadOrDefault().copy(isTranscribing = false),
            )
        }
        // The timer is armed before the stop request, so a result that never arrives still ends as
        // unavailable.
        startProcessingFallback()
        transcriptCoordinator.onEvent(TranscriptEvent.StopTranscription)
        rebuildState()
    }

    private fun handleContinueWelcome() {
        onboardingTracker.trackWelcomeContinued()
        _state.update {
            it.copy(isShowingWelcome = false)
        }
        rebuildState()
        onboardingSectionsManager.onSectionEntered(_state.value)
    }

    /**
     * Called once recording actually begins; it sets both flags so the section shows recording and
     * transcribing.
     */
    internal fun handleRecordingStarted() {
        onboardingTracker.trackTestRecordingStarted(onboardingSectionsManager.resolveTestMode())
        mutateCurrentSectionState {
            it.copy(
                payload = it.testPayloadOrDefault().copy(
                    isRecording = true,
                    isTranscribing = true,
                ),
            )
        }
        rebuildState()
    }

    internal fun handleTranscriptionCompleted(transcript: String) {
        onboardingTracker.trackTestFinished(
            OnboardingTestResult.SUCCEEDED,
            onboardingSectionsManager.resolveTestMode(),
        )
        // Cancels the pending timeout so it cannot report unavailable after a successful result,
        // then ends the observer job.
        cancelProcessingFallback()
        observeTranscriptionEventsJob?.cancel()
        observeTranscriptionEventsJob = null
        mutateCurrentSectionState {
            it.copy(
                payload = it.testPayloadOrDefault().copy(
                    isRecording = false,
                    isTranscribing = false,
                ),
            )
        }
        onboardingSectionsManager.showTranscriptionSucceeded(transcript)
    }

    internal fun handleTranscriptionFailed() {
        onboardingTracker.trackTestFinished(
            OnboardingTestResult.FAILED,
            onboardingSectionsManager.resolveTestMode(),
        )
        // Cancels the fallback timer but does not cancel the observer job.
        cancelProcessingFallback()
        mutateCurrentSectionState {
            it.copy(
                payload = it.testPayloadOrDefault().copy(
                    isRecording = false,
                    isTranscribing = false,
                ),
            )
        }
        onboardingSectionsManager.showTranscriptionFailed()
    }

    /**
     * The reason is tracked as the error category; the fallback timer passes "processing timeout".
     */
    internal fun handleTranscriptionUnavailable(reason: String) {
        onboardingTracker.trackTestFinished(
            OnboardingTestResult.UNAVAILABLE,
            onboardingSectionsManager.resolveTestMode(),
            errorCategory = reason,
        )
        cancelProcessingFallback()
        mutateCurrentSectionState {
            it.copy(
                payload = it.testPayloadOrDefault().copy(
                    isRecording = false,
                    isTranscribing = false,
                ),
            )
        }
        onboardingSectionsManager.showTranscriptionUnavailable()
    }

    private fun handleCompleteOnboarding() {
        // The completion sequence runs in the companion function, with each dependency wrapped in
        // a closure so the sequence has no direct tie to the ViewModel's fields.
        viewModelScope.launch(errorHandler) {
            Companion.handleCompleteOnboarding(
                persist = OnboardingViewModelHandleCompleteOnboardingMarkOnboardedClosure(this@OnboardingViewModel),
                clearCheckpoint = { checkpointStore.clear() },
                stopWarmSession = {
                    eventDispatcher.emit(WarmSessionRequested(false))
                },
                lookupReferral = OnboardingViewModelHandleCompleteOnboardingHasUsedReferralCodeClosure(this@OnboardingViewModel),
                trackCompleted = { destination ->
                    onboardingTracker.trackCompleted(destination = destination)
                },
                navigateTo = OnboardingViewModelHandleCompleteOnboardingNavigateClosure(this@OnboardingViewModel),
            )
        }
    }

    companion object {
        /**
         * 12,000 ms is 12 seconds between stopping a test and reporting it as unavailable.
         */
        private const val PROCESSING_FALLBACK_TIMEOUT_MS = 12_000L

        /**
         * Once persistence succeeds, clears the resume checkpoint, stops the warm
         * session and only then looks up referral usage to choose the destination.
         */
        internal suspend fun handleCompleteOnboarding(
            persist: suspend () -> Result<Unit>,
            clearCheckpoint: () -> Unit,
            stopWarmSession: () -> Unit,
            lookupReferral: suspend () -> Result<Boolean>,
            trackCompleted: (destination: String) -> Unit,
            navigateTo: suspend (Destination.Root) -> Unit,
        ) {
            val result = persist()
            // If persisting fails, nothing else runs and the resume checkpoint is kept.
            if (result !is Result.Success) return
            clearCheckpoint()
            stopWarmSession()
            val hasUsedCode = lookupReferral()
            // A failed referral lookup stops here after the checkpoint is already cleared and the
            // warm session stopped, so nothing is tracked and there is no navigation.
            if (hasUsedCode !is Result.Success) return
            // True leads to Main and is tracked as "main"; false leads to Referral and is tracked
            // as "referral".
            val destination = if (hasUsedCode.data) {
                Destination.Root.Main
            } else {
                Destination.Root.Referral
            }
            val destinationKey = if (hasUsedCode.data) "main" else "referral"
            trackCompleted(destinationKey)
            navigateTo(destination)
        }
    }

    private fun observeGenerateTranscriptionEvents() {
        // Cancelling the previous job keeps a single observer when a test is set up again.
        observeTranscriptionEventsJob?.cancel()
        observeTranscriptionEventsJob = viewModelScope.launch(errorHandler) {
            // Within supervisorScope, a failing child does not cancel its siblings or the scope.
            supervisorScope(OnboardingViewModelObserveGenerateTranscriptionEventsClosure(this@OnboardingViewModel))
        }
    }

    // Reports the test as unavailable if no result arrives within the timeout.
    internal fun startProcessingFallback() {
        // Each stop restarts the full timeout instead of adding a second timer.
        processingFallbackJob?.cancel()
        processingFallbackJob = viewModelScope.launch(errorHandler) {
            delay(PROCESSING_FALLBACK_TIMEOUT_MS)
            handleTranscriptionUnavailable("processing timeout")
        }
    }

    private fun cancelProcessingFallback() {
        processingFallbackJob?.cancel()
        processingFallbackJob = null
    }

    override fun onCleared() {
        // viewModelScope cancels its jobs on clear anyway. The fallback is also cancelled here,
        // and the manager's cleanup runs before the superclass call.
        cancelProcessingFallback()
        onboardingSectionsManager.cleanup()
        super.onCleared()
    }
}

/**
 * Maps the bubble surface state to onboarding readiness. Platforms without overlay support always
 * count as Ready, whatever the surface state.
 */
internal fun bubbleReadinessFor(
    platformCapabilities: PlatformCapabilities,
    state: BubbleVisibilityState
): OnboardingBubbleReadiness = when {
    !platformCapabilities.supportsBubbleOverlay -> OnboardingBubbleReadiness.Ready
    // When the overlay is supported, an attached surface is Ready. For example, Unavailable
    // because the overlay permission is missing gives PermissionRequired, and an unsupported
    // platform gives Failed.
    state.surface == BubbleSurfaceState.Attached -> OnboardingBubbleReadiness.Ready
    state.surface is BubbleSurfaceState.Unavailable ->
        when (state.surface.reason) {
            BubbleSurfaceUnavailableReason.OverlayPermissionMissing ->
                OnboardingBubbleReadiness.PermissionRequired
            BubbleSurfaceUnavailableReason.UnsupportedPlatform ->
                OnboardingBubbleReadiness.Failed
        }
    state.surface is BubbleSurfaceState.Failed -> OnboardingBubbleReadiness.Failed
    else -> OnboardingBubbleReadiness.Preparing
}

/**
 * True only when all three conditions hold: a TEST step, Ready readiness, and a test that has not
 * started.
 */
internal fun shouldAutoArmTest(
    stepKind: OnboardingSectionStepKind?,
    readiness: OnboardingBubbleReadiness,
    hasStartedTest: Boolean
): Boolean =
    stepKind == OnboardingSectionStepKind.TEST &&
        readiness == OnboardingBubbleReadiness.Ready &&
        !hasStartedTest

/**
 * A null step kind is treated as allowed, because it is not TEST.
 */
internal fun isTestPrimaryActionAllowed(
    stepKind: OnboardingSectionStepKind?,
    readiness: OnboardingBubbleReadiness
): Boolean =
    stepKind != OnboardingSectionStepKind.TEST ||
        readiness == OnboardingBubbleReadiness.Ready

/**
 * Returns its argument unchanged: cancellation is handled only while recording.
 */
internal fun shouldHandleOnboardingRecordingCancellation(
    isRecording: Boolean
): Boolean = isRecording
