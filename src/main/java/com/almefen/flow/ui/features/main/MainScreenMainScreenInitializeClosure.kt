/*
 * A suspend function of a CoroutineScope that starts the main screen by sending one start event to
 * each of three view models, in this order: Initialize to the main view model, then LoadSettings
 * to the settings view model, then LoadSettings to the AI processing view model. It returns once
 * the three onEvent calls return, and each view model runs whatever work its event starts.
 */
package com.almefen.flow.ui.features.main

import com.almefen.flow.core.presentation.features.main.MainEvent
import com.almefen.flow.core.presentation.features.main.MainViewModel
import com.almefen.flow.core.presentation.features.setting.SettingsEvent
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingEvent
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel

import kotlinx.coroutines.CoroutineScope

internal class MainScreenMainScreenInitializeClosure(
    private val mainViewModel: MainViewModel,
    private val settingsViewModel: SettingsViewModel,
    private val aiProcessingViewModel: AiProcessingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mainViewModel.onEvent(MainEvent.Initialize)
        settingsViewModel.onEvent(SettingsEvent.LoadSettings)
        aiProcessingViewModel.onEvent(AiProcessingEvent.LoadSettings)
    }
}
