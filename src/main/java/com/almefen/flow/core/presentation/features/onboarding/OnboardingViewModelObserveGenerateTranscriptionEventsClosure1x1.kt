package com.almefen.flow.core.presentation.features.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of the supervisor scope that watches a test: the pipeline's events and the coordinator's
 * effects are collected side by side, so one failing collector leaves the other running.
 */
internal class OnboardingViewModelObserveGenerateTranscriptionEventsClosure1x1(
    private val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            viewModel.transcriptionEvents.generateTranscriptionEvents
                .collect(OnboardingViewModelObserveGenerateTranscriptionEventsClosure1x1x1x1(viewModel))
        }
        scope.launch {
            viewModel.transcriptCoordinator.effect
                .collect(OnboardingViewModelObserveGenerateTranscriptionEventsClosure1x1x2x1(viewModel))
        }
    }
}
