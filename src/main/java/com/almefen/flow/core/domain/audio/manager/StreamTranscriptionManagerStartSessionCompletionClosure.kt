/*
 * Runs when a recording flow completes and calls cleanup only for the owner stored in flowOwner.
 * If that owner is gone or no longer current, the closure just logs a verbose message. The
 * collector and throwable it receives do not change this.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager.SessionOwner
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/** Completion handler that cleans up the session if its owner is still current. */
internal class StreamTranscriptionManagerStartSessionCompletionClosure(
    private val flowOwner: AtomicReference<SessionOwner?>,
    private val manager: StreamTranscriptionManager,
    private val sessionId: String,
    private val generation: Long,
) {
    suspend operator fun invoke(
        collector: FlowCollector<GenerateTranscriptionEvent>,
        throwable: Throwable?,
    ) {
        // A null stored owner and an owner the manager no longer owns both go to the elvis branch,
        // so late completion of a superseded flow does not call cleanup on the newer session.
        flowOwner.get()?.takeIf { manager.owns(it) }?.let { owner ->
            manager.verbose { "Recording flow completed — owner=$sessionId generation=$generation" }
            manager.cleanup(owner)
        } ?: manager.verbose { "Recording flow completed — stale owner=$sessionId generation=$generation ignored" }
    }
}
