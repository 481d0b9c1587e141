package com.almefen.flow.core.presentation.features.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of the supervisor scope that watches a test: the pipeline's events and the coordinator's
 * effects are collected side by side, so one failing collector leaves the other running.
 */
internal class OnboardingViewModelObserveGenerateTranscriptionEventsClosure(
    private val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting suspends until its flow ends, so each collector needs its own launch. In one
        // coroutine the second collector would never start.
        scope.launch {
            viewModel.transcriptionEvents.generateTranscriptionEvents
                .collect(OnboardingViewModelObserveGenerateTranscriptionEventsTranscriptionEventClosure(viewModel))
        }
        scope.launch {
            viewModel.transcriptCoordinator.effect
                .collect(OnboardingViewModelObserveGenerateTranscriptionEventsTranscriptEffectClosure(viewModel))
        }
    }
}
