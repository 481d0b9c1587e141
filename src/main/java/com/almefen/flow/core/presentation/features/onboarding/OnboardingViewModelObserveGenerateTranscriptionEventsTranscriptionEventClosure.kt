/*
 * Maps transcription pipeline events onto onboarding view model handlers. A recording start, a
 * finished recording (which starts the processing fallback), an empty transcription and a failure
 * each go to their handler. A cancellation is reported only when the state shows a test recording,
 * and any other event kind is ignored.
 */
package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingViewModelObserveGenerateTranscriptionEventsTranscriptionEventClosure(
    private val viewModel: OnboardingViewModel,
) : FlowCollector<GenerateTranscriptionEvent> {
    override suspend fun emit(event: GenerateTranscriptionEvent) {
        when (event) {
            is GenerateTranscriptionEvent.RecordingStarted -> viewModel.handleRecordingStarted()
            is GenerateTranscriptionEvent.RecordingCompleted -> viewModel.startProcessingFallback()
            is GenerateTranscriptionEvent.RecordingCancelled -> {
                // Reads isTestRecording at the moment the event arrives. When it is false, the
                // handler is skipped and state stays unchanged; when it is true, the test is
                // marked unavailable with the reason "recording cancelled".
                val isOnboardingTestRecording = shouldHandleOnboardingRecordingCancellation(
                    isRecording = viewModel._state.value.isTestRecording,
                )
                if (isOnboardingTestRecording) {
                    viewModel.handleTranscriptionUnavailable("recording cancelled")
                }
            }
            is GenerateTranscriptionEvent.TranscriptionEmpty -> viewModel.handleTranscriptionUnavailable("empty transcription")
            is GenerateTranscriptionEvent.Failed -> viewModel.handleTranscriptionFailed()
            else -> Unit
        }
    }
}
