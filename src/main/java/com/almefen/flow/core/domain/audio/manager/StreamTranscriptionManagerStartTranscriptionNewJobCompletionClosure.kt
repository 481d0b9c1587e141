/*
 * Runs when a transcription flow completes and decides what happens to the transcript: drop it,
 * finalize it, or launch a reattach block on the manager's scope while warm recording continues.
 * The manager's discard and warm-stop flags are cleared with compare-and-set, so each flag affects
 * only one completion. Afterwards the audio job is cancelled if this owner still holds the session
 * and warm recording has stopped.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class StreamTranscriptionManagerStartTranscriptionNewJobCompletionClosure(
    private val manager: StreamTranscriptionManager,
    private val owner: StreamTranscriptionManager.SessionOwner,
    private val finalizationMode: StreamTranscriptionManager.FinalizationMode
) : suspend FlowCollector<GenerateTranscriptionEvent>.(Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GenerateTranscriptionEvent>, cause: Throwable?) {
        manager.verbose { "Transcription job completed with cause: $cause" }
        // The checks run in this order, so a pending discard wins over a pending warm-stop detach.
        if (manager.discardOnDetach.compareAndSet(expectedValue = true, newValue = false)) {
            manager.verbose { "Discarding transcript on detach — skipping finalize" }
        } else if (manager.warmStopDetach.compareAndSet(expectedValue = true, newValue = false)) {
            manager.finalizeTranscription(owner, finalizationMode)
        } else if (manager.warmRecordingActive.value && manager.sttAttached.value) {
            manager.internalScope.launch(
                block = StreamTranscriptionManagerStartTranscriptionNewJobReattachClosure(manager, owner, finalizationMode)
            )
        } else {
            manager.finalizeTranscription(owner, finalizationMode)
        }

        // This check runs after every branch, including a discard.
        if (manager.owns(owner) && !manager.warmRecordingActive.value && manager.audioJob?.isActive == true) {
            manager.verbose { "Cancelling audio job after transcription completed" }
            manager.audioJob?.cancel()
        }
    }
}
