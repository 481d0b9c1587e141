/*
 * Collects transcription generation events for the coordinator and routes each one to the matching
 * coordinator or flow-handler method. Events the coordinator does not treat as part of the active
 * session are dropped first. Each accepted event resolves the operation mode once and passes it to
 * the mode-aware handlers. The collector reads and writes coordinator state directly.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class TranscriptCoordinatorObserveGenerateTranscriptionEventsClosure(
    private val coordinator: TranscriptCoordinator
) : FlowCollector<GenerateTranscriptionEvent> {

    override suspend fun emit(event: GenerateTranscriptionEvent) {
        with(coordinator) {
            // return@with leaves the with block, which is the whole body of emit, so a foreign
            // event changes no state at all.
            if (!coordinator.isActiveSessionEvent(event)) return@with

            // The mode stored for the session takes precedence; the switcher's current mode is
            // only used when activeSessionMode is null, so switching modes mid-session does not
            // redirect that session's events.
            val mode = activeSessionMode ?: transcriptionModeSwitcher.getOperationMode()
            // Every accepted event clears the pending toggle before dispatch, including amplitude
            // updates.
            isTogglePending = false
            when (event) {
                is GenerateTranscriptionEvent.RecordingStarted -> onRecordingStarted(mode)
                is GenerateTranscriptionEvent.WarmRecordingArmed -> onWarmRecordingArmed()
                is GenerateTranscriptionEvent.RecordingCompleted -> onRecordingCompleted(mode)
                is GenerateTranscriptionEvent.RecordingCancelled -> onRecordingCancelled(mode, event.sessionId)
                is GenerateTranscriptionEvent.TranscriptionStarted -> {
                    // TranscriptionStarted is the only case sent straight to the mode's flow
                    // handler rather than through a coordinator method.
                    activeFlowHandler(mode).onTranscriptionStarted()
                }
                is GenerateTranscriptionEvent.TranscriptionSegment -> onTranscriptionSegment(mode, event)
                is GenerateTranscriptionEvent.TranscriptionEmpty -> onTranscriptionEmpty(mode)
                is GenerateTranscriptionEvent.TranscriptionCompleted -> onTranscriptionCompleted(mode, event)
                is GenerateTranscriptionEvent.UtteranceCompleted -> onUtteranceCompleted(mode, event)
                is GenerateTranscriptionEvent.WarmRecordingDetached -> onWarmRecordingDetached()
                is GenerateTranscriptionEvent.WarmTranscriptionCompleted -> onWarmTranscriptionCompleted(mode, event)
                is GenerateTranscriptionEvent.WarmTranscriptionEmpty -> onWarmTranscriptionEmpty(mode)
                is GenerateTranscriptionEvent.Failed -> onGenerateTranscriptionFailed(mode, event)
                is GenerateTranscriptionEvent.AmplitudeChanged -> onAmplitudeChanged(event)
            }
        }
    }
}
