/*
 * Decides, as a pure check, whether test input focus is restored before an action.
 */
package com.almefen.flow.ui.features.onboarding

import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionPayload
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind

object OnboardingTestInputFocusPolicy {
    /**
     * True only for a TEST step not awaiting continue, whose test state exists and is not
     * processing; a null test state gives false.
     */
    fun shouldRestoreBeforeAction(
        stepKind: OnboardingSectionStepKind,
        isAwaitingContinue: Boolean,
        testState: OnboardingSectionPayload.TestFlow?,
    ): Boolean =
        stepKind == OnboardingSectionStepKind.TEST &&
            !isAwaitingContinue &&
            testState != null &&
            !testState.isProcessing
}
