/*
 * Mirrors each emitted bubble visibility value into the settings view model's state, keeping the
 * whole value and deriving two flags from its preference.
 */
package com.almefen.flow.core.presentation.features.setting

import com.almefen.flow.core.presentation.coordinator.BubblePreferenceState
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SettingsViewModelObserveBubbleVisibilityClosure(
    private val viewModel: SettingsViewModel
) : FlowCollector<BubbleVisibilityState> {
    override suspend fun emit(value: BubbleVisibilityState) {
        val preference = value.preference
        // An Unknown preference sets both flags false, letting the UI tell it apart from a known
        // preference that is not Enabled.
        viewModel._state.update { currentState ->
            currentState.copy(
                bubbleEnabled = preference == BubblePreferenceState.Enabled,
                bubblePreferenceKnown = preference != BubblePreferenceState.Unknown,
                bubbleVisibility = value
            )
        }
    }
}
