/*
 * Declares the callbacks a mode-specific handler receives during a transcription session: start
 * and stop, recording, transcription segments and results, warm processing, enhancement and
 * finalization. Every member except mode has a default body, so an implementation overrides only
 * the hooks it needs. The defaults do nothing, with two exceptions: onDiscard answers
 * CANCEL_ACTIVE_SESSION, and onWarmTranscriptionCompleted answers Completed(null), meaning no text
 * was delivered and nothing is left running in the background.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.mode.OperationMode
import com.almefen.flow.core.presentation.platform.audio.WarmProcessingEvent

interface TranscriptFlowHandler {

    /**
     * This is the only abstract member, so every implementation must state which OperationMode it
     * serves.
     */
    val mode: OperationMode

    fun initialize() {}

    fun cleanup() {}

    /**
     * The default drops the callback, so nothing is kept for later use unless this is overridden.
     */
    fun bindProcessingCallback(callback: ProcessingCallback) {}

    fun onStartTranscription() {}

    fun onStopTranscription() {}

    fun onComplete() {}

    /**
     * This is a suspending function, so an override can do asynchronous work before choosing what
     * the discard does.
     */
    suspend fun onDiscard(): DiscardAction = DiscardAction.CANCEL_ACTIVE_SESSION

    fun onProcessingTimeout() {}

    fun onRecordingStarted() {}

    fun onRecordingCompleted() {}

    fun onRecordingCancelled() {}

    fun onTranscriptionStarted() {}

    fun onTranscriptionSegment(event: GenerateTranscriptionEvent.TranscriptionSegment) {}

    fun onTranscriptionEmpty() {}

    fun onTranscriptionCompleted(event: GenerateTranscriptionEvent.TranscriptionCompleted) {}

    fun onUtteranceCompleted(event: GenerateTranscriptionEvent.UtteranceCompleted) {}

    /**
     * Called when warm mode completes, providing processing ID for tracking.
     *
     * Returns WarmCompletionResult indicating how the handler processed the completion:
     * - Processing: processing continues in background
     * - Completed: processing is complete
     */
    suspend fun onWarmTranscriptionCompleted(
        event: GenerateTranscriptionEvent.WarmTranscriptionCompleted,
        processingId: String
    ): WarmCompletionResult = WarmCompletionResult.Completed(null)

    fun onGenerateTranscriptionFailed(event: GenerateTranscriptionEvent.Failed) {}

    /**
     * The warm processing hooks are suspending, unlike the recording and enhancement hooks, so
     * overrides may await work inside them.
     */
    suspend fun onWarmProcessingCompleted(event: WarmProcessingEvent.Completed) {}

    suspend fun onWarmProcessingFailed(event: WarmProcessingEvent.Failed) {}

    /**
     * Called when warm processing times out.
     *
     * @param fallbackText Text to use if no current text is available
     */
    suspend fun onWarmProcessingTimeout(fallbackText: String) {}

    fun onEnhancementCompleted(event: EnhanceTranscriptionEvent.Completed) {}

    fun onEnhanceTranscriptionFailed(event: EnhanceTranscriptionEvent.Failed) {}

    fun onFinalizeTranscriptionFailed(event: FinalizeTranscriptionEvent.Failed) {}

    fun onFinalizeCompleted(event: FinalizeTranscriptionEvent.Completed) {}

    fun onFinalizeEmpty() {}
}
