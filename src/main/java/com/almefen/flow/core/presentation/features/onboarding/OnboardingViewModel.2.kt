package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceState
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceUnavailableReason
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityState
import com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities

/**
 * Maps the overlay surface state to a readiness the onboarding test step can gate on. Branch order
 * matters: the platform check comes first so that platforms without a bubble overlay never block
 * onboarding.
 */
internal fun bubbleReadinessFor(
    platformCapabilities: PlatformCapabilities,
    state: BubbleVisibilityState
): OnboardingBubbleReadiness = when {
    // Without overlay support there is nothing to wait for, so the step counts as ready regardless
    // of surface state.
    !platformCapabilities.supportsBubbleOverlay -> OnboardingBubbleReadiness.Ready
    state.surface == BubbleSurfaceState.Attached -> OnboardingBubbleReadiness.Ready
    // Any reason added to BubbleSurfaceUnavailableReason must be mapped in the inner when, because
    // it is exhaustive.
    state.surface is BubbleSurfaceState.Unavailable ->
        when ((state.surface as BubbleSurfaceState.Unavailable).reason) {
            BubbleSurfaceUnavailableReason.OverlayPermissionMissing ->
                OnboardingBubbleReadiness.PermissionRequired
            BubbleSurfaceUnavailableReason.UnsupportedPlatform ->
                OnboardingBubbleReadiness.Failed
        }
    state.surface is BubbleSurfaceState.Failed -> OnboardingBubbleReadiness.Failed
    else -> OnboardingBubbleReadiness.Preparing
}

/**
 * Arms the test only once: after hasStartedTest is true, this stays false even while the step
 * remains TEST and Ready.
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
 * Steps other than TEST are never blocked; a null step kind also counts as not TEST, so it is
 * allowed.
 */
internal fun isTestPrimaryActionAllowed(
    stepKind: OnboardingSectionStepKind?,
    readiness: OnboardingBubbleReadiness
): Boolean =
    stepKind != OnboardingSectionStepKind.TEST ||
        readiness == OnboardingBubbleReadiness.Ready

/**
 * Cancellation is handled only while a recording is active; otherwise it is ignored.
 */
internal fun shouldHandleOnboardingRecordingCancellation(
    isRecording: Boolean
): Boolean = isRecording
