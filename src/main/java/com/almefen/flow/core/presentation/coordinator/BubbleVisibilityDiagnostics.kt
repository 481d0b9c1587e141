/*
 * Turns one visibility transition into a single text row for logs. format writes fixed key=value
 * pairs, separated by spaces, after a "bubble_visibility" prefix. Each state is shown as four
 * slash-separated parts, produced by private extension helpers, one for each sub-state. Sub-states
 * that carry a reason keep it in the text, and the keyboard payload is dropped.
 */
package com.almefen.flow.core.presentation.coordinator

object BubbleVisibilityDiagnostics {

    /**
     * Formats one transition as a single diagnostic row.
     */
    fun format(diagnostic: BubbleVisibilityTransitionDiagnostic): String =
        buildString {
            // The prefix and key order are fixed, so rows stay comparable line by line; trigger
            // prints its enum name.
            append("bubble_visibility")
            append(" revision=").append(diagnostic.revision)
            append(" operation=").append(diagnostic.operationId)
            append(" trigger=").append(diagnostic.trigger)
            append(" previous=").append(diagnostic.previous.toDiagnosticValue())
            append(" next=").append(diagnostic.next.toDiagnosticValue())
            append(" command=").append(diagnostic.command)
            append(" result=").append(diagnostic.result)
            append(" verifiedAttached=").append(diagnostic.verifiedAttached)
            append(" discardedAsStale=").append(diagnostic.discardedAsStale)
        }

    /**
     * The parts run preference/keyboard/eligibility/surface, which is not the constructor order,
     * e.g. "Enabled/KeyboardInactive/Eligible/Attached".
     */
    private fun BubbleVisibilityState.toDiagnosticValue(): String =
        "${preference.toDiagnosticValue()}/${transientDemand.toDiagnosticValue()}/" +
            "${eligibility.toDiagnosticValue()}/${surface.toDiagnosticValue()}"

    private fun BubblePreferenceState.toDiagnosticValue(): String =
        when (this) {
            BubblePreferenceState.Enabled -> "Enabled"
            BubblePreferenceState.Disabled -> "Disabled"
            BubblePreferenceState.Unknown -> "Unknown"
        }

    private fun TransientDemand.toDiagnosticValue(): String =
        when (this) {
            // Every Active demand prints as "KeyboardActive", so any data it holds is not shown.
            TransientDemand.Inactive -> "KeyboardInactive"
            is TransientDemand.Active -> "KeyboardActive"
        }

    private fun BubbleEligibility.toDiagnosticValue(): String =
        when (this) {
            BubbleEligibility.Evaluating -> "Evaluating"
            BubbleEligibility.Eligible -> "Eligible"
            is BubbleEligibility.Ineligible -> "Ineligible:$reason"
        }

    /**
     * Only Detached, Unavailable and Failed keep their reason, and Failed adds the operation
     * first; Attaching and Detaching print the bare name.
     */
    private fun BubbleSurfaceState.toDiagnosticValue(): String =
        when (this) {
            is BubbleSurfaceState.Detached -> "Detached:$reason"
            is BubbleSurfaceState.Attaching -> "Attaching"
            BubbleSurfaceState.Attached -> "Attached"
            is BubbleSurfaceState.Detaching -> "Detaching"
            is BubbleSurfaceState.Unavailable -> "Unavailable:$reason"
            is BubbleSurfaceState.Failed -> "Failed:$operation:$reason"
        }
}
