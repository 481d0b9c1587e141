package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.presentation.features.chat.MessageIcon
import com.almefen.flow.core.presentation.features.onboarding.BubbleSpeaker
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStep
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind
import com.almefen.flow.core.presentation.localization.OnboardingStrings
import com.almefen.flow.core.presentation.platform.onboarding.KeyboardSetupProofStore
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore

/**
 * Builds the step where the user types into a field to show the keyboard works; it advances on its
 * own, with no continue button, and every block id derives from baseId so ids stay unique per
 * section.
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
                    helper = s.keyboardVerifyHelper,
                ),
            ),
        continuesAutomatically = true,
    )

/**
 * Final full-screen confirmation for keyboard setup; it shares the KEYBOARD_ACTIVATION kind with
 * the verification step and also advances on its own.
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
 * A persisted KEYBOARD_SETTINGS_OPENED is read as KEYBOARD_VERIFICATION_ACTIVE, so returning from
 * system settings resumes at verification instead of reopening settings; every other checkpoint
 * passes through unchanged.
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
 * proofStore is accepted but never touched here; only the checkpoint store is cleared.
 */
internal fun finalizeKeyboardSetupSection(
    proofStore: KeyboardSetupProofStore,
    checkpointStore: OnboardingCheckpointStore,
    markPermissionsCompleted: () -> Unit,
    onStateChanged: () -> Unit,
) {
    // The checkpoint is cleared before completion is marked, so a restart after this point cannot
    // resume mid-keyboard-setup.
    checkpointStore.clear()
    // onStateChanged runs last so observers see both the cleared checkpoint and the completed
    // flag.
    markPermissionsCompleted()
    onStateChanged()
}
