package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint

/**
 * Only the two test steps map to a checkpoint; every other step, and null, yields null.
 */
fun onboardingCheckpointForStep(stepKind: OnboardingSectionStepKind?): OnboardingCheckpoint? {
    return when (stepKind) {
        OnboardingSectionStepKind.TEST -> OnboardingCheckpoint.FIRST_TEST
        OnboardingSectionStepKind.QUICK_ACTIONS_TEST -> OnboardingCheckpoint.QUICK_ACTIONS_TEST
        else -> null
    }
}
