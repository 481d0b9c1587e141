/*
 * Phases of one meeting recording, and the screen state built around the current phase.
 */
package com.almefen.flow.core.presentation.features.meeting

import com.almefen.flow.core.domain.values.AppError

enum class MeetingRecorderPhase {
    IDLE,
    CHECKING_LIMIT,
    RECORDING,
    TRANSCRIBING,
    SUMMARIZING,
    SAVING,
}

/**
 * [limitReached] is set when a new recording was refused by the meeting recording limit.
 */
data class MeetingRecorderState(
    val phase: MeetingRecorderPhase = MeetingRecorderPhase.IDLE,
    val liveTranscript: String = "",
    val partialText: String = "",
    val elapsedSeconds: Long = 0,
    val limitReached: Boolean = false,
    val error: AppError? = null,
) {
    val isRecording: Boolean
        get() = phase == MeetingRecorderPhase.RECORDING

    /**
     * True for CHECKING_LIMIT, TRANSCRIBING, SUMMARIZING and SAVING, the phases where background
     * work runs; IDLE and RECORDING are the two that wait on the user.
     */
    val isBusy: Boolean
        get() = phase != MeetingRecorderPhase.IDLE && phase != MeetingRecorderPhase.RECORDING
}
