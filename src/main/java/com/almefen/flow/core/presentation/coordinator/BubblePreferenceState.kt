/*
 * Tri-state value where Unknown is a case separate from Enabled and Disabled.
 */
package com.almefen.flow.core.presentation.coordinator

sealed interface BubblePreferenceState {
    data object Unknown : BubblePreferenceState

    data object Enabled : BubblePreferenceState

    data object Disabled : BubblePreferenceState
}
