/*
 * Builds and drives the ordered list of onboarding section delegates. bind creates one delegate
 * per permission the orchestrator reports, adding the keyboard section only when a proof store
 * exists, then appends the language and test sections. It also starts observers that call back
 * into the host to rebuild state. buildSections turns each delegate into a section state, and
 * checkpoints written on section and step entry let a restart resume at the section that owns
 * them. cleanup cancels observers, delegates and the scope together.
 */
package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.domain.analytics.OnboardingTestMode
import com.almefen.flow.core.domain.audio.usecase.GetAvailableMicrophonesUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.onboarding.delegates.AccessibilityOnboardingSectionDelegate
import com.almefen.flow.core.presentation.features.onboarding.delegates.AutostartOnboardingSectionDelegate
import com.almefen.flow.core.presentation.features.onboarding.delegates.DisplayOverAppsOnboardingSectionDelegate
import com.almefen.flow.core.presentation.features.onboarding.delegates.IosKeyboardOnboardingSectionDelegate
import com.almefen.flow.core.presentation.features.onboarding.delegates.LanguageOnboardingSectionDelegate
import com.almefen.flow.core.presentation.features.onboarding.delegates.NotificationsOnboardingSectionDelegate
import com.almefen.flow.core.presentation.features.onboarding.delegates.OnboardingMicrophoneSectionDelegate
import com.almefen.flow.core.presentation.features.onboarding.delegates.OnboardingSectionDelegate
import com.almefen.flow.core.presentation.features.onboarding.delegates.OnboardingTestSectionDelegate
import com.almefen.flow.core.presentation.features.onboarding.delegates.PermissionBackedOnboardingSectionDelegate
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowState
import com.almefen.flow.core.presentation.localization.OnboardingStringsCache
import com.almefen.flow.core.presentation.localization.PermissionStringsCache
import com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities
import com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver
import com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver
import com.almefen.flow.core.presentation.platform.onboarding.KeyboardSetupProofStore
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.annotation.Factory

/**
 * Only the two test step kinds map to checkpoints. Every other kind, including null, yields null,
 * so onStepEntered leaves the stored checkpoint untouched.
 */
fun onboardingCheckpointForStep(stepKind: OnboardingSectionStepKind?): OnboardingCheckpoint? {
    return when (stepKind) {
        OnboardingSectionStepKind.TEST -> OnboardingCheckpoint.FIRST_TEST
        OnboardingSectionStepKind.QUICK_ACTIONS_TEST -> OnboardingCheckpoint.QUICK_ACTIONS_TEST
        else -> null
    }
}

/**
 * Koin creates a fresh instance for each request, and each instance holds its own delegates,
 * observers and scope.
 */
@Factory
class OnboardingSectionsManager(
    private val platformCapabilities: PlatformCapabilities,
    private val getAvailableMicrophonesUseCase: GetAvailableMicrophonesUseCase,
    private val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val updateUserConfigUseCase: UpdateUserConfigUseCase,
    private val getLanguagesUseCase: GetLanguagesUseCase,
    private val getTriggerHotkeysUseCase: GetTriggerHotkeysUseCase,
    private val keyNameResolver: KeyNameResolver,
    private val eventDispatcher: EventDispatcher,
    private val errorReporter: ErrorReporter,
    private val onboardingTracker: OnboardingTracker,
    private val onboardingCheckpointStore: OnboardingCheckpointStore,
    private val proofStore: KeyboardSetupProofStore?,
    private val platformProvider: PlatformProvider,
    private val permissionOrchestrator: PermissionOrchestrator,
    private val foregroundObserver: AppForegroundObserver,
    contextProvider: CoroutineContextProvider,
) : Loggeable {
    /**
     * The main-context scope uses a SupervisorJob, so a failing observer or delegate coroutine
     * does not cancel its siblings. The scope is cancelled only in cleanup.
     */
    private val scope = CoroutineScope(contextProvider.main + SupervisorJob())
    /**
     * Set once by bind; a non-null value is the guard that makes later bind calls no-ops.
     */
    private var callbacks: OnboardingSectionsCallbacks? = null
    /**
     * Holds the jobs from observePermissionState and observeAppForeground so cleanup can cancel
     * them individually.
     */
    private var observerJobs: List<Job> = emptyList()
    /**
     * Both string caches are shared by every delegate and are filled asynchronously in bind, so
     * state built before loading finishes may lack strings.
     */
    private val onboardingStringsCache = OnboardingStringsCache()
    private val permissionStringsCache = PermissionStringsCache()
    /**
     * Assigned in buildDelegates. The test-related methods below throw
     * UninitializedPropertyAccessException if called before bind.
     */
    private lateinit var microphoneSection: OnboardingMicrophoneSectionDelegate
    private lateinit var languageSection: LanguageOnboardingSectionDelegate
    private lateinit var testSection: OnboardingTestSectionDelegate
    /**
     * The order here defines section indices: permission sections first in orchestrator order,
     * then language, then test. currentSectionIndex and both index helpers refer to positions in
     * this list.
     */
    private var sectionDelegates: List<OnboardingSectionDelegate> = emptyList()

    /**
     * Order matters. Delegates must exist before the permission observers filter them and before
     * the lateinit microphone and test sections start observing.
     */
    internal fun bind(callbacks: OnboardingSectionsCallbacks) {
        if (this.callbacks != null) return
        this.callbacks = callbacks
        buildDelegates(callbacks)
        observePermissionState(callbacks)
        observeAppForeground(callbacks)
        // Rebuilds state once both caches have loaded, so the UI picks up the loaded text.
        scope.launch {
            onboardingStringsCache.loadAll()
            permissionStringsCache.loadAll()
            callbacks.rebuildState()
        }
        microphoneSection.startObservingAudioDeviceChanges(eventDispatcher, callbacks::currentState)
        testSection.startObservingQuickActions()
        testSection.startObservingAppErrors(
            errorReporter = errorReporter,
            stateProvider = callbacks::currentState,
            onMonthlyQuotaExceeded = callbacks::handleMonthlyQuotaExceeded,
        )
    }

    /**
     * Produces one section per delegate, in list order. permissionState is always overwritten, so
     * a non-permission delegate ends up with null even if its buildSection set a value.
     */
    internal fun buildSections(state: OnboardingState): List<OnboardingSectionState> {
        return sectionDelegates.map { delegate ->
            val section = delegate.buildSection(state)
            val delegatePermissionState = if (delegate is PermissionBackedOnboardingSectionDelegate) {
                onboardingPermissionState(delegate)
            } else {
                null
            }
            section.copy(permissionState = delegatePermissionState)
        }
    }

    /**
     * getOrNull turns an out-of-range index, such as -1 or one past the end, into null instead of
     * throwing.
     */
    internal fun currentDelegate(state: OnboardingState): OnboardingSectionDelegate? =
        sectionDelegates.getOrNull(state.currentSectionIndex)

    internal fun currentPermissionDelegate(
        state: OnboardingState,
    ): PermissionBackedOnboardingSectionDelegate? =
        currentDelegate(state) as? PermissionBackedOnboardingSectionDelegate

    /**
     * Returns -1 when no permission-backed delegate was built.
     */
    internal fun lastPermissionSectionIndex(): Int =
        sectionDelegates.indexOfLast { it is PermissionBackedOnboardingSectionDelegate }

    /**
     * First looks for a delegate whose id equals the checkpoint value. Failing that, it maps
     * keyboard step checkpoints to the "keyboard" section and test checkpoints to the "test"
     * section. It returns null for NONE, for unmapped checkpoints, or when the target section is
     * absent. Example: with Microphone and Notifications the list is [mic, notifications,
     * language, test], so FIRST_TEST resolves to 3 if the test delegate's id is "test".
     */
    internal fun restartResumeSectionIndex(): Int? {
        val checkpoint = onboardingCheckpointStore.checkpoint.value
        if (checkpoint == OnboardingCheckpoint.NONE) return null
        // Step-level checkpoints map back to the section that owns them
        return sectionDelegates.indexOfFirst { it.id == checkpoint.value }.takeIf { it >= 0 }
            ?: when (checkpoint) {
                OnboardingCheckpoint.KEYBOARD_SETTINGS_OPENED,
                OnboardingCheckpoint.KEYBOARD_VERIFICATION_ACTIVE,
                -> sectionDelegates.indexOfFirst { it.id == KEYBOARD_SECTION_ID }.takeIf { it >= 0 }

                OnboardingCheckpoint.FIRST_TEST,
                OnboardingCheckpoint.QUICK_ACTIONS_TEST,
                -> sectionDelegates.indexOfFirst { it.id == "test" }.takeIf { it >= 0 }

                else -> null
            }
    }

    /**
     * Does nothing while the welcome page shows. Otherwise it notifies the delegate and stores its
     * id as the checkpoint.
     */
    internal fun onSectionEntered(state: OnboardingState) {
        if (state.isShowingWelcome) return
        val section = currentDelegate(state) ?: return
        section.onSectionEntered()
        val currentCheckpoint = onboardingCheckpointStore.checkpoint.value
        // The early return applies when a stored checkpoint already resumes into this very
        // section. It keeps a finer step checkpoint such as FIRST_TEST from being overwritten by
        // the coarser section id when that section is re-entered after a restart.
        if (
            currentCheckpoint != OnboardingCheckpoint.NONE &&
            restartResumeSectionIndex() == state.currentSectionIndex
        ) {
            return
        }
        onboardingCheckpointStore.setCheckpoint(OnboardingCheckpoint(section.id))
    }

    /**
     * Only test steps write a checkpoint, and doing so replaces any section-level checkpoint.
     */
    internal fun onStepEntered(state: OnboardingState) {
        if (state.isShowingWelcome) return
        onboardingCheckpointForStep(state.currentStep?.kind)?.let(onboardingCheckpointStore::setCheckpoint)
    }

    /**
     * This and the following calls forward to the test section and need bind to have run first.
     */
    internal fun resolveTestMode(): OnboardingTestMode = testSection.resolveTestMode()

    internal fun resetTestFeedback() = testSection.resetFeedback()

    internal fun showTranscriptionSucceeded(transcript: String) = testSection.showTranscriptionSucceeded(transcript)

    internal fun showQuotaExceeded() = testSection.showQuotaExceeded()

    internal fun showTranscriptionFailed() = testSection.showTranscriptionFailed()

    internal fun showTranscriptionUnavailable() = testSection.showTranscriptionUnavailable()

    /**
     * Runs inside the manager scope, so after cleanup the launch never executes.
     */
    internal fun openBubbleSettings() {
        scope.launch { permissionOrchestrator.openSettings(Permission.DisplayOverOtherApps) }
    }

    /**
     * Observer jobs are cancelled first, then each delegate cleans up, then the scope goes. The
     * scope is not recreated, so anything launched afterwards never runs.
     */
    fun cleanup() {
        observerJobs.forEach(Job::cancel)
        observerJobs = emptyList()
        sectionDelegates.forEach(OnboardingSectionDelegate::cleanup)
        sectionDelegates = emptyList()
        callbacks = null
        scope.cancel()
    }

    /**
     * The microphone, language and test delegates are always constructed; the permission-backed
     * ones are added per reported permission. Every markPermissionsCompleted passed here is an
     * empty lambda.
     */
    private fun buildDelegates(callbacks: OnboardingSectionsCallbacks) {
        microphoneSection = OnboardingMicrophoneSectionDelegate(
            platformCapabilities = platformCapabilities,
            getAvailableMicrophonesUseCase = getAvailableMicrophonesUseCase,
            updateLocalConfigUseCase = updateLocalConfigUseCase,
            onboardingTracker = onboardingTracker,
            permissionOrchestrator = permissionOrchestrator,
            coroutineScope = scope,
            onStateChanged = callbacks::rebuildState,
            advanceToNextStep = callbacks::advanceToNextStep,
            advanceToNextSection = callbacks::advanceToNextSection,
            updateCurrentSectionState = callbacks::mutateCurrentSectionState,
            markPermissionsCompleted = {},
            onboardingStrings = onboardingStringsCache,
            permissionStrings = permissionStringsCache,
        )
        languageSection = LanguageOnboardingSectionDelegate(
            getLanguagesUseCase = getLanguagesUseCase,
            getUserConfigUseCase = getUserConfigUseCase,
            updateUserConfigUseCase = updateUserConfigUseCase,
            coroutineScope = scope,
            onStateChanged = callbacks::rebuildState,
            advanceToNextStep = callbacks::advanceToNextStep,
            updateCurrentSectionState = callbacks::mutateCurrentSectionState,
            strings = onboardingStringsCache,
        )
        testSection = OnboardingTestSectionDelegate(
            platformCapabilities = platformCapabilities,
            getTriggerHotkeysUseCase = getTriggerHotkeysUseCase,
            keyNameResolver = keyNameResolver,
            onboardingTracker = onboardingTracker,
            eventDispatcher = eventDispatcher,
            checkpointStore = onboardingCheckpointStore,
            coroutineScope = scope,
            onStateChanged = callbacks::rebuildState,
            advanceToNextStep = callbacks::advanceToNextStep,
            updateCurrentSectionState = callbacks::mutateCurrentSectionState,
            startTest = callbacks::handleStartTest,
            stopTest = callbacks::handleStopTest,
            strings = onboardingStringsCache,
        )
        sectionDelegates = buildList {
            permissionOrchestrator.permissions().forEach { permission ->
                when (permission) {
                    Permission.Microphone -> add(microphoneSection)

                    Permission.KeyboardExtension -> {
                        // The keyboard section needs a proof store; skip it when none is available
                        val localProofStore = proofStore ?: return@forEach
                        add(
                            IosKeyboardOnboardingSectionDelegate(
                                eventDispatcher = eventDispatcher,
                                checkpointStore = onboardingCheckpointStore,
                                proofStore = localProofStore,
                                permissionOrchestrator = permissionOrchestrator,
                                coroutineScope = scope,
                                onStateChanged = callbacks::rebuildState,
                                advanceToNextStep = callbacks::advanceToNextStep,
                                updateCurrentSectionState = callbacks::mutateCurrentSectionState,
                                markPermissionsCompleted = {},
                                onboardingStrings = onboardingStringsCache,
                                permissionStrings = permissionStringsCache,
                            ),
                        )
                    }

                    is Permission.Accessibility -> add(
                        AccessibilityOnboardingSectionDelegate(
                            permission = permission,
                            platformProvider = platformProvider,
                            permissionOrchestrator = permissionOrchestrator,
                            coroutineScope = scope,
                            onStateChanged = callbacks::rebuildState,
                            updateCurrentSectionState = callbacks::mutateCurrentSectionState,
                            markPermissionsCompleted = {},
                            permissionStrings = permissionStringsCache,
                            onboardingStrings = onboardingStringsCache,
                        ),
                    )

                    Permission.DisplayOverOtherApps -> add(
                        DisplayOverAppsOnboardingSectionDelegate(
                            permissionOrchestrator = permissionOrchestrator,
                            coroutineScope = scope,
                            onStateChanged = callbacks::rebuildState,
                            updateCurrentSectionState = callbacks::mutateCurrentSectionState,
                            markPermissionsCompleted = {},
                            permissionStrings = permissionStringsCache,
                        ),
                    )

                    Permission.Notifications -> add(
                        NotificationsOnboardingSectionDelegate(
                            permissionOrchestrator = permissionOrchestrator,
                            coroutineScope = scope,
                            onStateChanged = callbacks::rebuildState,
                            updateCurrentSectionState = callbacks::mutateCurrentSectionState,
                            markPermissionsCompleted = {},
                            permissionStrings = permissionStringsCache,
                        ),
                    )

                    Permission.Autostart -> add(
                        AutostartOnboardingSectionDelegate(
                            permissionOrchestrator = permissionOrchestrator,
                            coroutineScope = scope,
                            onStateChanged = callbacks::rebuildState,
                            updateCurrentSectionState = callbacks::mutateCurrentSectionState,
                            markPermissionsCompleted = {},
                            permissionStrings = permissionStringsCache,
                        ),
                    )
                }
            }
            // Language and test are always appended after all permission sections, so test is
            // always the last index.
            add(languageSection)
            add(testSection)
        }
    }

    /**
     * Starts one collector per permission-backed delegate, and each emission triggers a full state
     * rebuild. The new jobs are appended to observerJobs rather than replacing them.
     */
    private fun observePermissionState(callbacks: OnboardingSectionsCallbacks) {
        observerJobs = observerJobs + sectionDelegates
            .filterIsInstance<PermissionBackedOnboardingSectionDelegate>()
            .map { delegate ->
                scope.launch { delegate.permissionState.collect { callbacks.rebuildState() } }
            }
    }

    private fun observeAppForeground(callbacks: OnboardingSectionsCallbacks) {
        // On each return to the foreground, it re-checks the current permission delegate's flow
        // status and then lets the current delegate react. Current state is read separately for
        // each step.
        observerJobs = observerJobs + scope.launch {
            foregroundObserver.onForeground.collect {
                currentPermissionDelegate(callbacks.currentState())?.permissionFlow?.refreshCurrentStatus()
                callbacks.currentState().let { state -> currentDelegate(state)?.onAppForeground(state) }
            }
        }
    }

    // Sections whose permission flow has not started yet show their primary permission as pending
    private fun onboardingPermissionState(
        delegate: PermissionBackedOnboardingSectionDelegate,
    ): PermissionFlowState {
        // Once the flow has progressed at all, the state passes through unchanged. Example: an
        // untouched state with null permission, 0 completed, not awaiting and permissionCount 0
        // becomes the delegate's primary permission with permissionCount 1. A count of 3 stays 3.
        val state = delegate.permissionState.value
        return if (
            state.currentPermission != null ||
            state.permissionsCompleted > 0 ||
            state.isAwaitingContinue
        ) {
            state
        } else {
            state.copy(
                currentPermission = delegate.primaryPermission,
                permissionCount = state.permissionCount.coerceAtLeast(1),
            )
        }
    }

    private companion object {
        /**
         * Used only for mapping keyboard step checkpoints; the test section is found by the
         * literal "test".
         */
        const val KEYBOARD_SECTION_ID = "keyboard"
    }
}
