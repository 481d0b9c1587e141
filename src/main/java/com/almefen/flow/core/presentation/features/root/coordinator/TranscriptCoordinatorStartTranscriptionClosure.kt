/*
 * Aborts a transcription session when required permissions are missing; otherwise it does nothing.
 * It runs as a suspend function in a coroutine scope and works directly on the coordinator's state
 * through `with`. It logs a warning, records the blocked start, cancels the session by id, resets
 * the coordinator's active-session state when this session is still active, and then emits the
 * missing-permissions effect.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.analytics.RecordingBlockedReason
import com.almefen.flow.core.domain.analytics.RecordingCancelledReason
import com.almefen.flow.core.domain.analytics.TriggerMethod
import com.almefen.flow.core.domain.mode.OperationMode
import kotlinx.coroutines.CoroutineScope

internal class TranscriptCoordinatorStartTranscriptionClosure(
    private val coordinator: TranscriptCoordinator,
    private val sessionMode: OperationMode,
    private val sessionId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(coordinator) {
            val missingPermissions = permissionOrchestrator.missingRequiredPermissions()
            if (missingPermissions.isNotEmpty()) {
                warn {
                    "Missing permissions for transcription: $missingPermissions"
                }
                // The cancellation reason is set before the cancel call; it is cleared again only
                // in the active-session branch.
                pendingCancellationReason = RecordingCancelledReason.MISSING_PERMISSIONS
                transcriptTracker.trackRecordingStartBlocked(
                    sessionMode,
                    RecordingBlockedReason.MISSING_PERMISSIONS,
                )
                audioTranscriptionManager.cancelTranscription(sessionId)
                // If another session has become active since this one started, its state is left
                // as it is.
                if (activeSessionId == sessionId) {
                    isTogglePending = false
                    activeTriggerMethod = TriggerMethod.UNKNOWN
                    pendingCancellationReason = null
                    clearActiveSession()
                    onProcessingCompleted()
                }
                _effect.tryEmit(TranscriptEffect.MissingPermissions)
            }
        }
    }
}
