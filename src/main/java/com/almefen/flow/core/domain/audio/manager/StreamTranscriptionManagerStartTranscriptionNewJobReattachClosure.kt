/*
 * Decides, under reattachMutex, whether transcription is reattached after it completes on its own.
 * While waiting for the lock, sttAttached or warmRecordingActive may turn false. If either is
 * false, the owner's transcription is finalized with the given mode; otherwise
 * handleSelfCompletionReattach takes over.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager.FinalizationMode
import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager.SessionOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class StreamTranscriptionManagerStartTranscriptionNewJobReattachClosure(
    private val manager: StreamTranscriptionManager,
    private val owner: SessionOwner,
    private val finalizationMode: FinalizationMode,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.reattachMutex.withLock {
            // Both flags are read only after the lock is held, because they can change while this
            // waits for it.
            if (!manager.sttAttached.value || !manager.warmRecordingActive.value) {
                manager.verbose {
                    "Self-completion reattach aborted — sttAttached/warmRecordingActive flipped while waiting for reattachMutex (user detached)"
                }
                // Finalizing instead of simply returning means the session still completes when
                // the user has detached.
                manager.finalizeTranscription(owner, finalizationMode)
                return@withLock
            }
            manager.handleSelfCompletionReattach(owner)
        }
    }
}
