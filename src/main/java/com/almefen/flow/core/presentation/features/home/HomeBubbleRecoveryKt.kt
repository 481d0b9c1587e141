/*
 * Reduces a bubble visibility state to one home-screen recovery action. The when checks
 * eligibility first, then the stored preference, then the surface, and the first matching branch
 * wins. So a signed-out user is asked to sign in even when the preference is also disabled.
 */
@file:JvmName("HomeBubbleRecoveryKt")

package com.almefen.flow.core.presentation.features.home

import com.almefen.flow.core.presentation.coordinator.BubbleEligibility
import com.almefen.flow.core.presentation.coordinator.BubbleIneligibilityReason
import com.almefen.flow.core.presentation.coordinator.BubblePreferenceState
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceState
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceUnavailableReason
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityState

/**
 * Example: eligible, preference Disabled and surface Failed gives ShowBubble, because the
 * preference branch comes before the surface checks.
 */
fun BubbleVisibilityState.toHomeBubbleRecovery(): HomeBubbleRecovery =
    when {
        eligibility is BubbleEligibility.Ineligible && eligibility.reason == BubbleIneligibilityReason.UnsupportedPlatform ->
            HomeBubbleRecovery.None
        eligibility is BubbleEligibility.Ineligible &&
            (eligibility.reason == BubbleIneligibilityReason.SignedOut || eligibility.reason == BubbleIneligibilityReason.AuthUnavailable) ->
            HomeBubbleRecovery.SignInRequired
        // Any other ineligibility reason offers no action, just like an unsupported platform
        // above.
        eligibility is BubbleEligibility.Ineligible -> HomeBubbleRecovery.None
        preference == BubblePreferenceState.Disabled -> HomeBubbleRecovery.ShowBubble
        surface is BubbleSurfaceState.Unavailable && surface.reason == BubbleSurfaceUnavailableReason.OverlayPermissionMissing ->
            HomeBubbleRecovery.RecoverOverlayPermission
        surface is BubbleSurfaceState.Failed -> HomeBubbleRecovery.RetryAttachment
        else -> HomeBubbleRecovery.None
    }
