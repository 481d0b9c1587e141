/*
 * Immutable snapshot of the keyboard's voice input, account, permission, error and feature-toggle
 * status; defaults start in the CHECKING phase with login assumed, no error and nothing recording.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.values.AppError

/**
 * copy() derives a changed snapshot while keeping all other fields.
 */
data class KeyboardRuntimeState(
    val phase: VoiceInputPhase = VoiceInputPhase.CHECKING,
    val isLoggedIn: Boolean = true,
    val hasMissingPermissions: Boolean = false,
    val appError: AppError? = null,
    val isRecording: Boolean = false,
    val amplitude: Float = 0f,
    val isProcessing: Boolean = false,
    val liveTranscriptionActive: Boolean = false,
    val realtimeTranslationActive: Boolean = false,
    val realtimeTranslationEnabled: Boolean = true,
    val showQuickActionsButton: Boolean = true,
    val showSettingsQuickAction: Boolean = false
)
