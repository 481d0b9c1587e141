/*
 * Defines a closed set of flow commands. Because TranscriptEvent is sealed and every case is
 * declared here, a `when` over it can be exhaustive without an else branch. Singletons stand for
 * commands that take no arguments, while data classes carry a cancel reason, a warm attempt id or
 * a discard flag.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.analytics.RecordingCancelledReason

sealed class TranscriptEvent {
    object Initialize : TranscriptEvent()
    object EnableHotkeys : TranscriptEvent()
    object DisableHotkeys : TranscriptEvent()
    data object ToggleRecording : TranscriptEvent()
    data object StartTranscription : TranscriptEvent()
    data object StopTranscription : TranscriptEvent()
    /**
     * Leaving out the reason records the cancel as USER_CANCELLED.
     */
    data class CancelRecording(val reason: RecordingCancelledReason = RecordingCancelledReason.USER_CANCELLED) : TranscriptEvent()
    data class StartWarmRecording(val attemptId: String) : TranscriptEvent()

    data object AttachTranscription : TranscriptEvent()
    /**
     * DetachTranscription() with no argument keeps the transcription, since discard defaults to
     * false.
     */
    data class DetachTranscription(val discard: Boolean = false) : TranscriptEvent()

    /**
     * Cancels a warm processing job that is running in the background.
     */
    data object CancelWarmProcessing : TranscriptEvent()

    data object EnhanceTranscription : TranscriptEvent()
    data object Complete : TranscriptEvent()
    data object Discard : TranscriptEvent()
}
