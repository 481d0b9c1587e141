package com.almefen.flow.core.presentation.features.setting

import com.almefen.flow.core.domain.events.LocalConfigChanged
import kotlinx.coroutines.flow.FlowCollector

/** Reads the local config again each time it is saved elsewhere. */
internal class SettingsViewModelObserveLocalConfigClosure(
    private val viewModel: SettingsViewModel,
) : FlowCollector<LocalConfigChanged> {
    /**
     * Every saved-config event reloads the whole config; nothing in the event itself is read.
     */
    override suspend fun emit(value: LocalConfigChanged) {
        viewModel.loadLocalConfig()
    }
}
