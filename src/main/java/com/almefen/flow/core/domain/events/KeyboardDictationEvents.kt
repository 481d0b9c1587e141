package com.almefen.flow.core.domain.events

import kotlinx.serialization.Serializable

// Answers of the program to a keyboard extension's dictation request [requestId] (mobile builds).

/** Text to insert where the keyboard types. */
@Serializable
data class KeyboardTranscriptReady(val requestId: String, val text: String) : CrossEvent

/**
 * The progress of dictation requestId. Recording and processing are separate flags, so both or
 * neither may be set. The amplitude comes with each update.
 */
@Serializable
data class KeyboardRecordingState(
    val requestId: String,
    val isRecording: Boolean,
    val isProcessing: Boolean,
    val amplitude: Float,
) : CrossEvent

/** The dictation is over; the keyboard returns to rest. */
@Serializable
data class KeyboardDictationIdle(val requestId: String) : CrossEvent

/** The dictation ended without text; [reason] says why. */
@Serializable
data class KeyboardDictationRecovery(val requestId: String, val reason: String) : CrossEvent
