/*
 * Evaluating, Eligible, or Ineligible; only Ineligible carries data, a single
 * BubbleIneligibilityReason.
 */
package com.almefen.flow.core.presentation.coordinator

/** Expresses whether the bubble may run. */
sealed interface BubbleEligibility {
    data object Evaluating : BubbleEligibility

    data object Eligible : BubbleEligibility

    data class Ineligible(
        val reason: BubbleIneligibilityReason,
    ) : BubbleEligibility
}
