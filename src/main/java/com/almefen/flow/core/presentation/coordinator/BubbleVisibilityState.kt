/*
 * Holds the inputs that decide bubble visibility and derives wanted versus real visibility, which
 * may differ while the surface is changing.
 */
package com.almefen.flow.core.presentation.coordinator

data class BubbleVisibilityState(
    val preference: BubblePreferenceState = BubblePreferenceState.Unknown,
    val eligibility: BubbleEligibility = BubbleEligibility.Evaluating,
    val surface: BubbleSurfaceState = BubbleSurfaceState.Detached(BubbleSurfaceDetachedReason.NotInitialized),
    val transientDemand: TransientDemand = TransientDemand.Inactive,
) {
    /**
     * Either source of demand is enough, but only when Eligible: Disabled plus an Active keyboard
     * plus Eligible gives true, and Enabled plus Evaluating gives false.
     */
    val desiredVisible: Boolean
        get() =
            (preference == BubblePreferenceState.Enabled || transientDemand is TransientDemand.Active) &&
                eligibility == BubbleEligibility.Eligible

    /**
     * Attaching does not count yet.
     */
    val isActuallyVisible: Boolean
        get() = surface is BubbleSurfaceState.Attached
}
