/*
 * Routes transcript effects to the onboarding view model. Only a completed transcript is acted on,
 * and its text is passed to the completion handler. Failures, missing permissions and the
 * warm-recording effects are consumed with no state change here.
 */
package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEffect
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingViewModelObserveGenerateTranscriptionEventsTranscriptEffectClosure(
    private val viewModel: OnboardingViewModel,
) : FlowCollector<TranscriptEffect> {
    override suspend fun emit(effect: TranscriptEffect) {
        when (effect) {
            is TranscriptEffect.Completed -> viewModel.handleTranscriptionCompleted(effect.transcript)
            is TranscriptEffect.Failed -> Unit
            TranscriptEffect.MissingPermissions -> Unit
            is TranscriptEffect.WarmRecordingArmed -> Unit
            is TranscriptEffect.WarmRecordingFailed -> Unit
            TranscriptEffect.WarmRecordingDetached -> Unit
        }
    }
}
