/*
 * Turns the keyboard's inputs into one IosKeyboardUiState for the iOS keyboard: full access,
 * recording and processing flags, recovery kind, sign-in, onboarding config and checkpoint, and
 * warm session. mapKeyboardUiState checks conditions in a fixed priority order and returns on the
 * first match. The two onboarding test checkpoints delegate to onboardingTestState, which adds a
 * warm-session check. All texts come from the supplied IosKeyboardStrings, and quick actions are
 * passed through in most states but enabled only where the lifecycle decision allows it.
 */
package com.almefen.flow.core.presentation.platform.keyboard

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.presentation.coordinator.BubbleHotkeyLifecycleDecision
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint

/**
 * The first true branch wins, so earlier conditions mask later ones. For example, with
 * hasFullAccess true, isProcessing false, isRecording true and recoveryKind set, the result is
 * RECORDING_WAVEFORM, and the recovery state is not shown until recording stops. The defaults
 * treat full access as granted, the warm session as inactive and the texts as English.
 */
fun mapKeyboardUiState(
    isLoggedIn: Boolean,
    decision: BubbleHotkeyLifecycleDecision,
    config: LocalConfig,
    checkpoint: OnboardingCheckpoint,
    isRecording: Boolean,
    isProcessing: Boolean,
    amplitude: Float,
    quickActions: List<IosKeyboardQuickAction>,
    recoveryKind: String?,
    warmSessionActive: Boolean = false,
    hasFullAccess: Boolean = true,
    strings: IosKeyboardStrings = IosKeyboardStrings.ENGLISH,
): IosKeyboardUiState =
    when {
        // Missing full access outranks every other input, including an active recording. It shows
        // instructions with zero amplitude and quick actions disabled, without passing a primary
        // action or a quick actions list.
        !hasFullAccess ->
            IosKeyboardUiState(
                mode = IosKeyboardMode.INSTRUCTIONS,
                title = strings.fullAccessRequiredTitle,
                message = strings.fullAccessRequiredMessage,
                isRecording = false,
                isProcessing = false,
                amplitude = 0f,
                showSettings = false,
                quickActionsEnabled = false,
            )

        // Checked before isRecording, so when both flags are true the processing loader is shown.
        // The live amplitude is forwarded here and in the recording state, while every later state
        // sets it to zero.
        isProcessing ->
            IosKeyboardUiState(
                mode = IosKeyboardMode.PROCESSING_LOADER,
                isRecording = false,
                isProcessing = true,
                amplitude = amplitude,
                showSettings = false,
                quickActionsEnabled = false,
            )

        isRecording ->
            IosKeyboardUiState(
                mode = IosKeyboardMode.RECORDING_WAVEFORM,
                isRecording = true,
                isProcessing = false,
                amplitude = amplitude,
                showSettings = false,
                quickActionsEnabled = false,
            )

        // Recovery is handled before the sign-in and onboarding checks, so a pending recovery is
        // shown even to a signed-out user, with quick actions listed but disabled.
        recoveryKind != null -> {
            // Only the exact value "mic_permission_revoked" selects the microphone texts, the
            // open-app title and RECOVER. Any other non-null kind gets the generic error texts
            // with RETRY.
            val microphonePermission = recoveryKind == "mic_permission_revoked"
            IosKeyboardUiState(
                mode = IosKeyboardMode.ERROR_RECOVERY,
                title = if (microphonePermission) strings.micPermissionTitle else strings.errorRecoveryTitle,
                message = if (microphonePermission) strings.micPermissionMessage else strings.errorRecoveryMessage,
                primaryActionTitle = if (microphonePermission) strings.openOravoAction else strings.retry,
                primaryActionKind = if (microphonePermission) {
                    IosKeyboardPrimaryActionKind.RECOVER
                } else {
                    IosKeyboardPrimaryActionKind.RETRY
                },
                isRecording = false,
                isProcessing = false,
                amplitude = 0f,
                quickActions = quickActions,
                showSettings = false,
                quickActionsEnabled = false,
                recoveryKind = recoveryKind,
            )
        }

        // Signed-out users get a sign-in prompt whose primary action opens the app, whatever the
        // onboarding state or warm session.
        !isLoggedIn ->
            IosKeyboardUiState(
                mode = IosKeyboardMode.TEXT_ACTION,
                title = strings.signInTitle,
                message = strings.signInMessage,
                primaryActionTitle = strings.openOravoAction,
                primaryActionKind = IosKeyboardPrimaryActionKind.OPEN_APP,
                isRecording = false,
                isProcessing = false,
                amplitude = 0f,
                quickActions = quickActions,
                showSettings = false,
                quickActionsEnabled = false,
                recoveryKind = recoveryKind,
            )

        // Reached only when signed in with no recording, processing or recovery; the onboarding
        // checkpoint decides which setup step is shown.
        !config.onboarded -> {
            // This is evaluated inside the branch where config.onboarded is false, so it is always
            // false. The two checkpoint states that use it therefore hide settings.
            val canOpenSettings = isLoggedIn && config.onboarded
            when (checkpoint) {
                // The first dictation test keeps quick actions disabled regardless of the
                // lifecycle decision.
                OnboardingCheckpoint.FIRST_TEST ->
                    onboardingTestState(
                        mode = IosKeyboardMode.MIC_ONBOARDING_FIRST,
                        warmSessionActive = warmSessionActive,
                        quickActions = quickActions,
                        recoveryKind = recoveryKind,
                        strings = strings,
                        quickActionsEnabled = false,
                    )

                // During the quick-actions test, quick actions follow
                // decision.quickActionsEnabled, but only once a warm session is active. Otherwise
                // onboardingTestState shows the resume prompt with them disabled.
                OnboardingCheckpoint.QUICK_ACTIONS_TEST ->
                    onboardingTestState(
                        mode = IosKeyboardMode.MIC_ONBOARDING_QUICK_ACTIONS,
                        warmSessionActive = warmSessionActive,
                        quickActions = quickActions,
                        recoveryKind = recoveryKind,
                        strings = strings,
                        quickActionsEnabled = decision.quickActionsEnabled,
                    )

                OnboardingCheckpoint.KEYBOARD_SETTINGS_OPENED ->
                    IosKeyboardUiState(
                        mode = IosKeyboardMode.TEXT_ACTION,
                        title = strings.completeKeyboardSetupTitle,
                        message = strings.completeKeyboardSetupMessage,
                        primaryActionTitle = strings.openOravoAction,
                        primaryActionKind = IosKeyboardPrimaryActionKind.OPEN_APP,
                        isRecording = false,
                        isProcessing = false,
                        amplitude = 0f,
                        quickActions = quickActions,
                        showSettings = false,
                        quickActionsEnabled = false,
                        recoveryKind = recoveryKind,
                    )

                // This is the only state here whose primary action is CONFIRM_SETUP, titled with
                // the done text instead of the open-app text.
                OnboardingCheckpoint.KEYBOARD_VERIFICATION_ACTIVE ->
                    IosKeyboardUiState(
                        mode = IosKeyboardMode.TEXT_ACTION,
                        title = strings.verifyKeyboardSetupTitle,
                        message = strings.verifyKeyboardSetupMessage,
                        primaryActionTitle = strings.doneAction,
                        primaryActionKind = IosKeyboardPrimaryActionKind.CONFIRM_SETUP,
                        isRecording = false,
                        isProcessing = false,
                        amplitude = 0f,
                        quickActions = quickActions,
                        showSettings = false,
                        quickActionsEnabled = false,
                        recoveryKind = recoveryKind,
                    )

                OnboardingCheckpoint.KEYBOARD_SETUP_VERIFIED ->
                    IosKeyboardUiState(
                        mode = IosKeyboardMode.TEXT_ACTION,
                        title = strings.setUpOravoKeyboardTitle,
                        message = strings.setUpOravoContinueMessage,
                        primaryActionTitle = strings.openOravoAction,
                        primaryActionKind = IosKeyboardPrimaryActionKind.OPEN_APP,
                        isRecording = false,
                        isProcessing = false,
                        amplitude = 0f,
                        quickActions = quickActions,
                        showSettings = canOpenSettings,
                        quickActionsEnabled = false,
                        recoveryKind = recoveryKind,
                    )

                else ->
                    IosKeyboardUiState(
                        mode = IosKeyboardMode.TEXT_ACTION,
                        title = strings.setUpOravoKeyboardTitle,
                        message = strings.setUpOravoStartMessage,
                        primaryActionTitle = strings.openOravoAction,
                        primaryActionKind = IosKeyboardPrimaryActionKind.OPEN_APP,
                        isRecording = false,
                        isProcessing = false,
                        amplitude = 0f,
                        quickActions = quickActions,
                        showSettings = canOpenSettings,
                        quickActionsEnabled = false,
                        recoveryKind = recoveryKind,
                    )
            }
        }

        // Reached only when signed in and onboarded, so showSettings is true here and in the final
        // branch. Without a warm session, the primary action is START_WARM_SESSION. With an active
        // warm session, the final branch shows MIC_ONBOARDED with quick actions governed by the
        // lifecycle decision.
        !warmSessionActive ->
            IosKeyboardUiState(
                mode = IosKeyboardMode.TEXT_ACTION,
                title = strings.startOravoTitle,
                message = strings.startOravoMessage,
                primaryActionTitle = strings.startOravoAction,
                primaryActionKind = IosKeyboardPrimaryActionKind.START_WARM_SESSION,
                isRecording = false,
                isProcessing = false,
                amplitude = 0f,
                quickActions = quickActions,
                showSettings = isLoggedIn && config.onboarded,
                quickActionsEnabled = false,
                recoveryKind = recoveryKind,
            )

        else ->
            IosKeyboardUiState(
                mode = IosKeyboardMode.MIC_ONBOARDED,
                isRecording = false,
                isProcessing = false,
                amplitude = 0f,
                quickActions = quickActions,
                showSettings = isLoggedIn && config.onboarded,
                quickActionsEnabled = decision.quickActionsEnabled,
                recoveryKind = recoveryKind,
            )
    }

/**
 * Without a warm session, both test checkpoints collapse to the same resume prompt in TEXT_ACTION
 * mode with an open-app action. With one, the requested mode is shown with no title or action and
 * with the caller's quickActionsEnabled. Settings are hidden in either case.
 */
private fun onboardingTestState(
    mode: IosKeyboardMode,
    warmSessionActive: Boolean,
    quickActions: List<IosKeyboardQuickAction>,
    recoveryKind: String?,
    strings: IosKeyboardStrings,
    quickActionsEnabled: Boolean,
): IosKeyboardUiState =
    if (!warmSessionActive) {
        IosKeyboardUiState(
            mode = IosKeyboardMode.TEXT_ACTION,
            title = strings.resumeOnboardingTestTitle,
            message = strings.resumeOnboardingTestMessage,
            primaryActionTitle = strings.openOravoAction,
            primaryActionKind = IosKeyboardPrimaryActionKind.OPEN_APP,
            isRecording = false,
            isProcessing = false,
            amplitude = 0f,
            quickActions = quickActions,
            showSettings = false,
            quickActionsEnabled = false,
            recoveryKind = recoveryKind,
        )
    } else {
        IosKeyboardUiState(
            mode = mode,
            isRecording = false,
            isProcessing = false,
            amplitude = 0f,
            quickActions = quickActions,
            showSettings = false,
            quickActionsEnabled = quickActionsEnabled,
            recoveryKind = recoveryKind,
        )
    }
