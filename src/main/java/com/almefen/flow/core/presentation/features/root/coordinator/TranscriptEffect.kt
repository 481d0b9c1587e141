/*
 * Defines the one-shot effects the transcript coordinator sends out: warm recording armed,
 * detached or failed, a completed transcript, missing permissions and a general failure.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.values.AppError

sealed interface TranscriptEffect {
    /**
     * The warm-recording variants carry both the attempt id and the audio session id.
     */
    data class WarmRecordingArmed(
        val attemptId: String,
        val audioSessionId: String,
    ) : TranscriptEffect

    data object WarmRecordingDetached : TranscriptEffect

    data class WarmRecordingFailed(
        val attemptId: String,
        val audioSessionId: String,
        val error: AppError,
    ) : TranscriptEffect

    data class Completed(val transcript: String) : TranscriptEffect

    data object MissingPermissions : TranscriptEffect

    data class Failed(val error: AppError) : TranscriptEffect
}
