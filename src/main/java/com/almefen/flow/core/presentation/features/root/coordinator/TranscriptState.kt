package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.presentation.coordinator.VoiceInputPhase

/**
 * Where voice input stands, for the bubble and the keyboard: the phase, whether audio is being
 * recorded or processed, and the current input level (0..1).
 */
data class TranscriptState(
    val phase: VoiceInputPhase = VoiceInputPhase.READY,
    val isRecording: Boolean = false,
    val amplitude: Float = 0f,
    val isProcessing: Boolean = false,
)
