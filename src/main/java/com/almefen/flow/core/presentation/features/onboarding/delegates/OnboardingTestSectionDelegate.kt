/*
 * Builds and drives the test section of onboarding. buildSection assembles an intro message, a
 * transcription test, an optional quick-actions test and a closing step, choosing texts and blocks
 * from platform capabilities and the stored test payload. Outcome bubbles live in two private
 * lists that the show* methods fill and the step builders read back. Each show* method first
 * updates section state through updateCurrentSectionState, then calls onStateChanged so the host
 * rebuilds with the new lists. Coroutines launched on the injected scope load hotkey names and
 * observe dispatcher events and app errors, feeding results back into the same state and show*
 * methods.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.domain.analytics.OnboardingTestMode
import com.almefen.flow.core.domain.events.AppEvent
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.chat.MessageIcon
import com.almefen.flow.core.presentation.features.onboarding.BubbleSpeaker
import com.almefen.flow.core.presentation.features.onboarding.BubbleTone
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBubbleReadiness
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSection
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionPaging
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionPayload
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStep
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind
import com.almefen.flow.core.presentation.features.onboarding.OnboardingState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingTracker
import com.almefen.flow.core.presentation.features.onboarding.testPayloadOrDefault
import com.almefen.flow.core.presentation.localization.OnboardingStringsCache
import com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities
import com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Delegate for the Test section of the onboarding flow.
 * Handles transcription testing, quick actions testing, and app exception tracking.
 */
class OnboardingTestSectionDelegate(
    private val platformCapabilities: PlatformCapabilities,
    private val getTriggerHotkeysUseCase: GetTriggerHotkeysUseCase,
    private val keyNameResolver: KeyNameResolver,
    private val onboardingTracker: OnboardingTracker,
    private val eventDispatcher: EventDispatcher,
    private val checkpointStore: OnboardingCheckpointStore,
    private val coroutineScope: CoroutineScope,
    private val onStateChanged: () -> Unit,
    private val advanceToNextStep: () -> Unit,
    private val updateCurrentSectionState: ((OnboardingSectionState) -> OnboardingSectionState) -> Unit,
    private val startTest: () -> Unit,
    private val stopTest: () -> Unit,
    private val strings: OnboardingStringsCache,
) : OnboardingSectionDelegate {

    /**
     * Used to look up this section's state in buildSection and as the prefix of every step and
     * bubble id, e.g. "test-intro" or "test-quota".
     */
    override val id: String = "test"
    /**
     * A getter rather than a stored value, so the title is read from the strings cache each time a
     * section is built.
     */
    override val title: String get() = strings.onboarding().testSectionTitle

    // Internal message tracking
    private val feedbackMessages = mutableListOf<OnboardingBlock.Bubble>()
    /**
     * Kept apart from feedbackMessages so quick-actions success appears only in the quick-actions
     * step; each list holds at most one bubble, because every writer clears its list before
     * adding.
     */
    private val quickActionsFeedbackMessages = mutableListOf<OnboardingBlock.Bubble>()

    // -------------------------------------------------------
    // Lifecycle methods
    // -------------------------------------------------------

    override fun onSectionEntered() {
        // Normalises the payload via testPayloadOrDefault before loadHotkeys, whose later update
        // copies the same test payload type.
        updateCurrentSectionState { current: OnboardingSectionState ->
            current.copy(payload = current.testPayloadOrDefault())
        }
        // Returns at once without hotkey support; otherwise the names arrive later and loadHotkeys
        // sends its own onStateChanged.
        loadHotkeys()
        // Notifies right away so the section can render before any hotkey names have loaded.
        onStateChanged()
    }

    override fun buildSection(state: OnboardingState): OnboardingSectionState {
        val current = state.sectionState(id)
        // With no stored state for "test", a fresh TestFlow payload is used and the step index and
        // awaiting flag fall back to 0 and false below.
        val payload = current?.testPayloadOrDefault() ?: OnboardingSectionPayload.TestFlow()
        val transcriptionStep = buildTranscriptionStep(state, payload)
        // The same either-flag test picks the success text in showTranscriptionSucceeded, so that
        // message only mentions quick actions when this step exists.
        val quickActionsStep = if (platformCapabilities.supportsBubbleQuickActions || platformCapabilities.supportsKeyboardQuickActions) {
            buildQuickActionsStep()
        } else {
            null
        }
        val readyStep = buildReadyStep()
        // listOfNotNull drops a null quick-actions step, giving four steps or three; the ready
        // step then sits at index 2 instead of 3.
        val steps = listOfNotNull(
            buildIntroStep(),
            transcriptionStep,
            quickActionsStep,
            readyStep,
        )
        // Progress fields come from the stored state, so rebuilding the section does not reset the
        // current step or the awaiting flag.
        return OnboardingSectionState(
            section = OnboardingSection(
                id = id,
                title = title,
                steps = steps,
                paging = OnboardingSectionPaging.STEP,
            ),
            currentStepIndex = current?.currentStepIndex ?: 0,
            isAwaitingContinue = current?.isAwaitingContinue ?: false,
            payload = payload,
        )
    }

    override fun onPrimaryAction(state: OnboardingState) {
        // Ignores the action while a step waits for continue or work is in progress, so repeated
        // presses cannot start a second test.
        if (state.isAwaitingStepContinue || state.isProcessing) return
        // Only TEST and MESSAGE steps react; QUICK_ACTIONS_TEST, COMPLETION or a null current step
        // fall through to Unit.
        when (state.currentStep?.kind) {
            OnboardingSectionStepKind.TEST -> startTest()
            OnboardingSectionStepKind.MESSAGE -> advanceToNextStep()
            else -> Unit
        }
    }

    override fun onStopAction(state: OnboardingState) {
        // Stopping is honoured only on the transcription step; on the quick-actions step stopTest
        // is called by the event observer instead.
        if (state.currentStep?.kind != OnboardingSectionStepKind.TEST) return
        stopTest()
    }

    // -------------------------------------------------------
    // Public methods for section-specific interactions
    // -------------------------------------------------------

    override fun onToggleTestAutoDetect(enabled: Boolean) {
    }

    override fun onSelectTestLanguage(language: Language?) {
    }

    /**
     * Checks run in priority order. For example, hotkey true and bubble false gives HOTKEY_ONLY;
     * both false gives KEYBOARD_EXTENSION regardless of other flags.
     */
    fun resolveTestMode(): OnboardingTestMode {
        return when {
            platformCapabilities.supportsHotkeyTrigger && platformCapabilities.supportsBubbleOverlay ->
                OnboardingTestMode.HOTKEY_AND_BUBBLE

            platformCapabilities.supportsHotkeyTrigger -> OnboardingTestMode.HOTKEY_ONLY
            platformCapabilities.supportsBubbleOverlay -> OnboardingTestMode.BUBBLE_ONLY
            else -> OnboardingTestMode.KEYBOARD_EXTENSION
        }
    }

    fun loadHotkeys() {
        if (!platformCapabilities.supportsHotkeyTrigger) return
        coroutineScope.launch {
            val result = getTriggerHotkeysUseCase()
            // A non-success result is dropped silently, leaving whatever hotkey names the payload
            // already holds.
            if (result is Result.Success) {
                val triggerHotkeys = result.data
                // Hold hotkeys set by the user win; when they are null the default hold hotkeys
                // are shown instead.
                val hotkeys = triggerHotkeys.holdHotkeys ?: triggerHotkeys.defaultHoldHotkeys
                // Each key becomes a display name; the list lands in payload.currentHotkeys, which
                // the hotkey bubble in buildTranscriptionStep shows.
                val names = hotkeys.map { keyNameResolver.resolve(it) }
                updateCurrentSectionState { current: OnboardingSectionState ->
                    current.copy(
                        payload = current.testPayloadOrDefault().copy(currentHotkeys = names),
                    )
                }
                onStateChanged()
            }
        }
    }

    fun startObservingQuickActions() {
        // collect keeps running until the scope is cancelled, and each call to this method
        // launches one more collector.
        coroutineScope.launch {
            eventDispatcher.events.collect { event ->
                when (event) {
                    is AppEvent.QuickActionsExecuted -> {
                        // Show success message when actions are actually executed
                        if (event.actionsCount > 0) {
                            // Only events with a positive actionsCount count as success; a zero
                            // count leaves the step unchanged and the test running.
                            showQuickActionsSucceeded()
                            // Auto-stop test after success
                            stopTest()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun startObservingAppErrors(
        errorReporter: ErrorReporter,
        stateProvider: () -> OnboardingState,
        onMonthlyQuotaExceeded: () -> Unit,
    ) {
        // Hands this delegate to observeAppErrors so errors can be turned into the show* feedback;
        // stateProvider is passed on so the state can be read at the time of each error.
        coroutineScope.launch {
            observeAppErrors(
                errorReporter = errorReporter,
                getState = stateProvider,
                testDelegate = this@OnboardingTestSectionDelegate,
                onMonthlyQuotaExceeded = onMonthlyQuotaExceeded,
            )
        }
    }

    fun showTranscriptionFailed() {
        // Clearing the awaiting flag keeps the step open for another attempt, since
        // onPrimaryAction is ignored while the flag is set.
        updateCurrentSectionState { current: OnboardingSectionState ->
            current.copy(isAwaitingContinue = false)
        }
        feedbackMessages.clear()
        // Replaces any earlier outcome; this is the only feedback bubble attributed to the user
        // speaker.
        feedbackMessages += OnboardingBlock.Bubble(
            id = "$id-failed",
            speaker = BubbleSpeaker.USER,
            text = strings.onboarding().testTranscriptionFailed,
            tone = BubbleTone.Error,
        )
        onStateChanged()
    }

    fun showTranscriptionSucceeded(transcript: String) {
        // An empty or whitespace-only transcript returns before any change, so earlier feedback
        // and the awaiting flag stay as they were.
        if (transcript.isBlank()) return
        val strings = strings.onboarding()
        // Setting the awaiting flag blocks onPrimaryAction until the host clears it, so a finished
        // test is not restarted by the same button.
        updateCurrentSectionState { current: OnboardingSectionState ->
            current.copy(isAwaitingContinue = true)
        }
        feedbackMessages.clear()
        feedbackMessages += OnboardingBlock.Bubble(
            id = "$id-success-app",
            speaker = BubbleSpeaker.APP,
            text = if (platformCapabilities.supportsBubbleQuickActions || platformCapabilities.supportsKeyboardQuickActions) {
                strings.testSuccessWithQuickActions
            } else {
                strings.testSuccessNoQuickActions
            },
            icon = MessageIcon.CHECK,
            tone = BubbleTone.Success,
        )
        onStateChanged()
    }

    /**
     * Touches only the quick-actions list, so a transcription bubble already shown stays in the
     * transcription step.
     */
    fun showQuickActionsSucceeded() {
        updateCurrentSectionState { current: OnboardingSectionState ->
            current.copy(isAwaitingContinue = true)
        }
        quickActionsFeedbackMessages.clear()
        quickActionsFeedbackMessages += OnboardingBlock.Bubble(
            id = "$id-quick-actions-success",
            speaker = BubbleSpeaker.APP,
            text = strings.onboarding().testQuickActionsSuccess,
            icon = MessageIcon.CHECK,
            tone = BubbleTone.Success,
        )
        onStateChanged()
    }

    fun showQuotaExceeded() {
        // Like a success, the awaiting flag is set, so the user moves on from the test step rather
        // than retrying.
        updateCurrentSectionState { current: OnboardingSectionState ->
            current.copy(isAwaitingContinue = true)
        }
        feedbackMessages.clear()
        feedbackMessages += OnboardingBlock.Bubble(
            id = "$id-quota",
            speaker = BubbleSpeaker.APP,
            text = strings.onboarding().testQuotaExceeded,
            icon = MessageIcon.CHECK,
            tone = BubbleTone.Success,
        )
        onStateChanged()
    }

    fun showTranscriptionUnavailable() {
        // Clears the awaiting flag as on failure, keeping the test step open.
        updateCurrentSectionState { current: OnboardingSectionState ->
            current.copy(isAwaitingContinue = false)
        }
        feedbackMessages.clear()
        feedbackMessages += OnboardingBlock.Bubble(
            id = "$id-unavailable",
            speaker = BubbleSpeaker.APP,
            text = strings.onboarding().testUnavailable,
            icon = MessageIcon.SETTINGS,
            tone = BubbleTone.Error,
        )
        onStateChanged()
    }

    fun resetFeedback() {
        // The awaiting flag is always cleared, but onStateChanged fires only when there was
        // feedback to remove; the quick-actions list is never reset here.
        updateCurrentSectionState { current: OnboardingSectionState ->
            current.copy(isAwaitingContinue = false)
        }
        if (feedbackMessages.isEmpty()) return
        feedbackMessages.clear()
        onStateChanged()
    }

    /**
     * MESSAGE kind makes the primary action advance past this intro.
     */
    private fun buildIntroStep(): OnboardingSectionStep {
        val strings = strings.onboarding()
        return OnboardingSectionStep(
            id = "$id-intro",
            kind = OnboardingSectionStepKind.MESSAGE,
            blocks = listOf(
                OnboardingBlock.FullScreenMessage(
                    id = "$id-intro-message",
                    title = strings.testIntroTitle,
                    message = strings.testIntroMessage,
                    icon = MessageIcon.CHECK,
                ),
            ),
        )
    }

    private fun buildTranscriptionStep(
        state: OnboardingState,
        payload: OnboardingSectionPayload.TestFlow,
    ): OnboardingSectionStep {
        // Mode is resolved from capabilities on every call; the placeholder and helper text get
        // keyboard variants only in KEYBOARD_EXTENSION mode.
        val strings = strings.onboarding()
        // Use keyboard-specific placeholder if keyboard test instruction is shown
        val placeholder = if (resolveTestMode() == OnboardingTestMode.KEYBOARD_EXTENSION) {
            strings.testTextFieldPlaceholderKeyboard
        } else {
            strings.testTextFieldPlaceholderDefault
        }
        val helperText = if (resolveTestMode() == OnboardingTestMode.KEYBOARD_EXTENSION) {
            strings.testTextFieldHelperKeyboard
        } else {
            strings.testTextFieldHelperDefault
        }
        // Exactly one instruction bubble matching the test mode comes first, then the text field;
        // the list is made mutable so optional bubbles can follow.
        val blocks = buildList {
            when (resolveTestMode()) {
                OnboardingTestMode.KEYBOARD_EXTENSION -> {
                    add(
                        OnboardingBlock.Bubble(
                            id = "$id-keyboard",
                            speaker = BubbleSpeaker.APP,
                            text = strings.testKeyboardExtension,
                            icon = MessageIcon.MIC,
                        ),
                    )
                }

                OnboardingTestMode.HOTKEY_AND_BUBBLE,
                OnboardingTestMode.HOTKEY_ONLY,
                    -> {
                    // The bubble shows payload.currentHotkeys, which holds whatever loadHotkeys
                    // last stored; the text differs between HOTKEY_ONLY and HOTKEY_AND_BUBBLE.
                    add(
                        OnboardingBlock.Bubble(
                            id = "$id-hotkeys",
                            speaker = BubbleSpeaker.APP,
                            text = if (resolveTestMode() == OnboardingTestMode.HOTKEY_ONLY) {
                                strings.testHotkeyBubble
                            } else {
                                strings.testHotkeyAndBubble
                            },
                            icon = MessageIcon.MIC,
                            hotkeys = payload.currentHotkeys,
                        ),
                    )
                }

                OnboardingTestMode.BUBBLE_ONLY -> {
                    add(
                        OnboardingBlock.Bubble(
                            id = "$id-bubble",
                            speaker = BubbleSpeaker.APP,
                            text = strings.testBubbleOnly,
                            icon = MessageIcon.MIC,
                        ),
                    )
                }
            }
            add(
                OnboardingBlock.TextFieldPrompt(
                    id = "$id-input-field",
                    placeholder = placeholder,
                    helperText = helperText,
                    inputEnabled = true,
                ),
            )
        }.toMutableList()
        // Block order ends up as instruction, input field, recording indicator when
        // payload.isRecording is set, then any feedback bubble.
        if (payload.isRecording) {
            blocks += OnboardingBlock.Bubble(
                id = "$id-recording",
                speaker = BubbleSpeaker.APP,
                text = strings.testRecording,
                icon = MessageIcon.MIC,
                isRecording = true,
            )
        }
        blocks += feedbackMessages
        // Without a bubble overlay the step may always continue; with one, only once
        // bubbleReadiness is Ready.
        return OnboardingSectionStep(
            id = "$id-transcription",
            kind = OnboardingSectionStepKind.TEST,
            title = strings.testStepTitle,
            subtitle = strings.testStepSubtitle,
            blocks = blocks,
            canContinue = !platformCapabilities.supportsBubbleOverlay ||
                state.bubbleReadiness == OnboardingBubbleReadiness.Ready,
            keepInputEnabled = usesKeyboardExtensionTest(),
        )
    }

    /**
     * Needs both the capability flag and KEYBOARD_EXTENSION mode; that mode alone only means
     * neither hotkey nor bubble is supported.
     */
    private fun usesKeyboardExtensionTest(): Boolean {
        return platformCapabilities.supportKeyboardExtension &&
            resolveTestMode() == OnboardingTestMode.KEYBOARD_EXTENSION
    }

    private fun buildQuickActionsStep(): OnboardingSectionStep {
        val strings = strings.onboarding()
        val blocks = buildList {
            // When both quick-action kinds are supported, the bubble instruction is preferred.
            val instructionMessage = if (platformCapabilities.supportsBubbleQuickActions) {
                strings.testQuickActionsInstructionBubble
            } else {
                strings.testQuickActionsInstructionKeyboard
            }
            add(
                OnboardingBlock.Bubble(
                    id = "$id-quick-actions-instruction",
                    speaker = BubbleSpeaker.APP,
                    text = instructionMessage,
                    icon = MessageIcon.SETTINGS,
                ),
            )
            add(
                OnboardingBlock.TextFieldPrompt(
                    id = "$id-quick-actions-input-field",
                    placeholder = strings.testQuickActionsPlaceholder,
                    helperText = strings.testQuickActionsHelper,
                    inputEnabled = true,
                ),
            )
        }.toMutableList()
        // Show success message after quick actions are executed, not after transcription
        blocks.addAll(quickActionsFeedbackMessages)
        // Appended quick-actions feedback follows the input field, mirroring the transcription
        // step's layout.
        return OnboardingSectionStep(
            id = "$id-quick-actions",
            kind = OnboardingSectionStepKind.QUICK_ACTIONS_TEST,
            title = strings.testQuickActionsTitle,
            subtitle = strings.testQuickActionsSubtitle,
            blocks = blocks,
        )
    }

    /**
     * COMPLETION kind is not handled by onPrimaryAction, so the primary action does nothing on
     * this step.
     */
    private fun buildReadyStep(): OnboardingSectionStep {
        val strings = strings.onboarding()
        return OnboardingSectionStep(
            id = "$id-ready",
            kind = OnboardingSectionStepKind.COMPLETION,
            blocks = listOf(
                OnboardingBlock.FullScreenMessage(
                    id = "$id-ready-message",
                    title = strings.testReadyTitle,
                    message = strings.testReadyMessage,
                    icon = MessageIcon.CHECK,
                ),
            ),
        )
    }
}
