/*
 * Runs the iOS keyboard-extension onboarding section, with either a three-step flow (open
 * settings, switch to the keyboard, check status) or a single completed step. The completed step
 * is shown once a setup proof exists, the section is already awaiting continue, or the permission
 * flow reports a completed permission. Setup can be finished through the permission flow's
 * onAllGranted callback or through tryConsumeProof, which runs on foreground, on a status check
 * and from the event collector. Both paths finalize the section and then flag it as awaiting
 * continue. Progress is saved in the checkpoint store so a rebuilt section can resume at the
 * verification step. Failed checks and forwarded flow messages collect in feedbackMessages and
 * appear as bubbles in the last step.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.chat.MessageIcon
import com.almefen.flow.core.presentation.features.chat.MessageType
import com.almefen.flow.core.presentation.features.onboarding.AnimatedPermissionGuideType
import com.almefen.flow.core.presentation.features.onboarding.BubbleSpeaker
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSection
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionPaging
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStep
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind
import com.almefen.flow.core.presentation.features.onboarding.OnboardingState
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowDelegate
import com.almefen.flow.core.presentation.localization.OnboardingStrings
import com.almefen.flow.core.presentation.localization.OnboardingStringsCache
import com.almefen.flow.core.presentation.localization.PermissionStringsCache
import com.almefen.flow.core.presentation.platform.onboarding.KeyboardSetupProofStore
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The host hands in its navigation and state callbacks. This delegate calls them but does not own
 * the onboarding state.
 */
class IosKeyboardOnboardingSectionDelegate(
    private val eventDispatcher: EventDispatcher,
    private val checkpointStore: OnboardingCheckpointStore,
    private val proofStore: KeyboardSetupProofStore,
    private val permissionOrchestrator: PermissionOrchestrator,
    private val coroutineScope: CoroutineScope,
    internal val onStateChanged: () -> Unit,
    private val advanceToNextStep: () -> Unit,
    private val updateCurrentSectionState: ((OnboardingSectionState) -> OnboardingSectionState) -> Unit,
    private val markPermissionsCompleted: () -> Unit,
    private val onboardingStrings: OnboardingStringsCache,
    private val permissionStrings: PermissionStringsCache,
) : PermissionBackedOnboardingSectionDelegate {

    /**
     * Holds the event collection started in init. cleanup cancels it and sets it to null.
     */
    private var eventObserverJob: Job? = null
    /**
     * Messages are appended here and never removed in this class. Each one becomes a bubble in the
     * check step, with its list position as its id suffix.
     */
    private val feedbackMessages = mutableListOf<ChatMessage>()

    /**
     * Used as the prefix for every step and block id, for example "keyboard-settings" and
     * "keyboard-check-input".
     */
    override val id: String = "keyboard"
    override val title: String
        get() = onboardingStrings.onboarding().keyboardSectionTitle
    override val primaryPermission: Permission = Permission.KeyboardExtension
    /**
     * Tracks only the keyboard extension. With emitStepMessages false, the messages that reach the
     * UI are the ones passed to onMessage, which adds them to feedbackMessages and triggers a
     * rebuild. onAllGranted first runs finalization (clear the checkpoint, mark permissions
     * completed, notify), then sets isAwaitingContinue.
     */
    override val permissionFlow = PermissionFlowDelegate(
        permissions = listOf(Permission.KeyboardExtension),
        orchestrator = permissionOrchestrator,
        onMessage = { message ->
            feedbackMessages += message
            onStateChanged()
        },
        onAllGranted = {
            finalizeKeyboardSetupSection(
                proofStore = proofStore,
                checkpointStore = checkpointStore,
                markPermissionsCompleted = markPermissionsCompleted,
                onStateChanged = onStateChanged,
            )
            updateCurrentSectionState { state ->
                state.copy(isAwaitingContinue = true)
            }
        },
        coroutineScope = coroutineScope,
        emitStepMessages = false,
        waitForContinueAfterFinalSkip = false,
        stringsResolver = { permission ->
            permissionStrings.permission(permission)
        },
    )

    init {
        // Keep listening to app events so the section reacts once the keyboard reports its setup.
        eventObserverJob = coroutineScope.launch {
            // The collector gets a reference to this delegate. It keeps running until cleanup
            // cancels the job or the scope itself is cancelled.
            eventDispatcher.events.collect(KeyboardEventCollector(this@IosKeyboardOnboardingSectionDelegate))
        }
    }

    /**
     * A permission request takes the same path as step 0's button, so it also records the settings
     * checkpoint and advances the step.
     */
    override fun onRequestCurrentPermission(state: OnboardingState) {
        openKeyboardSettings()
    }

    override fun buildSection(state: OnboardingState): OnboardingSectionState {
        val existingSectionState = state.sectionState(id)
        // Any one of the three conditions is enough to replace the whole flow with the completed
        // step. For example, a stored proof alone does this, whatever the checkpoint says.
        if (isKeyboardReady() || existingSectionState?.isAwaitingContinue == true || permissionFlow.state.value.permissionsCompleted > 0) {
            return buildCompletedSection(existingSectionState)
        }

        val rawCheckpoint = checkpointStore.checkpoint.value
        val resolvedCheckpoint = resolveEffectiveKeyboardCheckpoint(rawCheckpoint)
        // Writes the promoted checkpoint back so the store matches the step the section resumes
        // at.
        if (resolvedCheckpoint != rawCheckpoint) {
            checkpointStore.setCheckpoint(resolvedCheckpoint)
        }
        // KEYBOARD_VERIFICATION_ACTIVE resumes at index 1, the switcher step. Any other checkpoint
        // starts at index 0.
        val resumeStepIndex = if (resolvedCheckpoint == OnboardingCheckpoint.KEYBOARD_VERIFICATION_ACTIVE) 1 else 0
        val strings = onboardingStrings.onboarding()

        val steps = listOf(
            OnboardingSectionStep(
                id = "$id-settings",
                kind = OnboardingSectionStepKind.KEYBOARD_ACTIVATION,
                title = strings.keyboardSettingsTitle,
                blocks = listOf(
                    OnboardingBlock.Bubble(
                        id = "$id-settings-intro",
                        speaker = BubbleSpeaker.APP,
                        text = strings.keyboardSettingsIntro,
                        icon = MessageIcon.SETTINGS,
                    ),
                    OnboardingBlock.PermissionGuide(
                        id = "$id-settings-guide",
                        type = AnimatedPermissionGuideType.IosKeyboard,
                    ),
                ),
                primaryButtonLabel = strings.keyboardOpenSettings,
            ),
            buildKeyboardVerificationStep(
                baseId = id,
                s = strings,
            ),
            OnboardingSectionStep(
                id = "$id-check",
                kind = OnboardingSectionStepKind.KEYBOARD_ACTIVATION,
                title = strings.keyboardVerifyTitle,
                blocks = buildList {
                    add(
                        OnboardingBlock.Bubble(
                            id = "$id-check-intro",
                            speaker = BubbleSpeaker.APP,
                            text = strings.keyboardVerifyIntro,
                            icon = MessageIcon.SETTINGS,
                        ),
                    )
                    // Leaves out the input prompt while a proof is stored. The button label at the
                    // end of this step follows the same check and becomes null.
                    if (!isKeyboardReady()) {
                        add(
                            OnboardingBlock.TextFieldPrompt(
                                id = "$id-check-input",
                                placeholder = strings.keyboardVerifyPlaceholder,
                                helperText = strings.keyboardVerifyHelper,
                            ),
                        )
                    }
                    // Each feedback id is based on "-verify-feedback-" plus the index, e.g.
                    // "keyboard-verify-feedback-0". This keeps the ids stable as long as the list
                    // only grows.
                    feedbackMessages.forEachIndexed { index, message ->
                        add(message.toOnboardingBubble("$id-verify-feedback-$index"))
                    }
                },
                primaryButtonLabel = if (isKeyboardReady()) null else strings.keyboardCheckStatus,
            ),
        )

        // Existing section state takes precedence: its step index, awaiting flag and permission
        // state carry over. resumeStepIndex is used only when there is no existing state.
        return OnboardingSectionState(
            section = OnboardingSection(
                id = id,
                title = title,
                steps = steps,
                paging = OnboardingSectionPaging.STEP,
            ),
            currentStepIndex = existingSectionState?.currentStepIndex ?: resumeStepIndex,
            isAwaitingContinue = existingSectionState?.isAwaitingContinue ?: false,
            permissionState = existingSectionState?.permissionState,
        )
    }

    override fun onPrimaryAction(state: OnboardingState) {
        // Index 1, the auto-continuing verification step, has no branch, so the primary action
        // does nothing there.
        when (state.currentStepIndex) {
            0 -> openKeyboardSettings()
            2 -> checkVerificationStatus()
        }
    }

    override fun onAppForeground(state: OnboardingState) {
        // When a proof is found, finalization has already called onStateChanged, so returning
        // early avoids a second rebuild. Otherwise the section is rebuilt anyway to reflect any
        // change made while the app was in the background.
        if (tryConsumeProof()) return
        onStateChanged()
    }

    private fun openKeyboardSettings() {
        // The checkpoint is stored before leaving for settings. After a restart, buildSection then
        // promotes it and reopens the section at the verification step.
        checkpointStore.setCheckpoint(OnboardingCheckpoint.KEYBOARD_SETTINGS_OPENED)
        permissionFlow.openSettingsOnly()
        advanceToNextStep()
    }

    private fun checkVerificationStatus() {
        // When the permission flow's refresh returns true, no fallback runs and no feedback is
        // added.
        if (permissionFlow.refreshCurrentStatus()) {
            return
        }
        // Falls back to the stored proof. If neither check succeeds, a not-detected message is
        // appended and the section is rebuilt so the message shows in the check step.
        if (!tryConsumeProof()) {
            feedbackMessages += ChatMessage(
                type = MessageType.APP,
                text = onboardingStrings.onboarding().keyboardNotDetected,
                icon = MessageIcon.SETTINGS,
            )
            onStateChanged()
        }
    }

    internal fun tryConsumeProof(): Boolean {
        // Without a proof this returns false and changes nothing.
        if (proofStore.readProof() == null) return false
        finalizeKeyboardSetupSection(
            proofStore = proofStore,
            checkpointStore = checkpointStore,
            markPermissionsCompleted = markPermissionsCompleted,
            onStateChanged = onStateChanged,
        )
        // Runs after finalization, the same order used by onAllGranted, so the section shows a
        // continue state once completion is marked.
        updateCurrentSectionState { state ->
            state.copy(isAwaitingContinue = true)
        }
        return true
    }

    /**
     * A single-step section fixed at index 0 and awaiting continue. Only permissionState is
     * carried over from the previous state.
     */
    private fun buildCompletedSection(existingSectionState: OnboardingSectionState?): OnboardingSectionState {
        return OnboardingSectionState(
            section = OnboardingSection(
                id = id,
                title = title,
                steps = listOf(
                    buildKeyboardCompletedStep(
                        baseId = id,
                        s = onboardingStrings.onboarding(),
                    ),
                ),
            ),
            currentStepIndex = 0,
            isAwaitingContinue = true,
            permissionState = existingSectionState?.permissionState,
        )
    }

    /**
     * Readiness depends only on whether the proof store has a proof, not on the permission flow.
     */
    private fun isKeyboardReady(): Boolean = proofStore.readProof() != null

    /**
     * Stops the event collection. Setting the field to null makes a repeated call do nothing.
     */
    override fun cleanup() {
        eventObserverJob?.cancel()
        eventObserverJob = null
    }
}

/**
 * Index 1 of the flow. continuesAutomatically is true, which matches the missing branch for index
 * 1 in onPrimaryAction. Block ids are built from baseId, e.g. "keyboard-switcher-guide".
 */
internal fun buildKeyboardVerificationStep(
    baseId: String,
    s: OnboardingStrings,
): OnboardingSectionStep =
    OnboardingSectionStep(
        id = "$baseId-verify",
        kind = OnboardingSectionStepKind.KEYBOARD_ACTIVATION,
        title = s.keyboardVerifyStepTitle,
        blocks =
            listOf(
                OnboardingBlock.Bubble(
                    id = "$baseId-verify-intro",
                    speaker = BubbleSpeaker.APP,
                    text = s.keyboardVerifyIntro,
                    icon = MessageIcon.SETTINGS,
                ),
                OnboardingBlock.IosKeyboardSwitcherGuide(id = "$baseId-switcher-guide"),
                OnboardingBlock.TextFieldPrompt(
                    id = "$baseId-verify-input",
                    placeholder = s.keyboardVerifyPlaceholder,
                    helperText = s.keyboardVerifyHelper,
                ),
            ),
        continuesAutomatically = true,
    )

/**
 * The only step of the completed section. It has an id ending in "-complete" and one full-screen
 * message with a check icon.
 */
internal fun buildKeyboardCompletedStep(
    baseId: String,
    s: OnboardingStrings,
): OnboardingSectionStep =
    OnboardingSectionStep(
        id = "$baseId-complete",
        kind = OnboardingSectionStepKind.KEYBOARD_ACTIVATION,
        blocks =
            listOf(
                OnboardingBlock.FullScreenMessage(
                    id = "$baseId-complete-message",
                    title = s.keyboardCompletedTitle,
                    message = s.keyboardCompletedMessage,
                    icon = MessageIcon.CHECK,
                ),
            ),
        continuesAutomatically = true,
    )

/**
 * Only KEYBOARD_SETTINGS_OPENED is promoted. Every other checkpoint is returned as it is. For
 * example, someone who opened settings and came back resumes at verification instead of being sent
 * to settings again.
 */
internal fun resolveEffectiveKeyboardCheckpoint(
    persistedCheckpoint: OnboardingCheckpoint,
): OnboardingCheckpoint =
    if (persistedCheckpoint == OnboardingCheckpoint.KEYBOARD_SETTINGS_OPENED) {
        OnboardingCheckpoint.KEYBOARD_VERIFICATION_ACTIVE
    } else {
        persistedCheckpoint
    }

/**
 * Order: clear the saved checkpoint so no resume point is left, mark permissions completed, then
 * request a rebuild. The rebuild then sees the completed state.
 */
internal fun finalizeKeyboardSetupSection(
    proofStore: KeyboardSetupProofStore,
    checkpointStore: OnboardingCheckpointStore,
    markPermissionsCompleted: () -> Unit,
    onStateChanged: () -> Unit,
) {
    checkpointStore.clear()
    markPermissionsCompleted()
    onStateChanged()
}
