/*
 * Lists causes that an event's failureReason can carry for a warm session.
 */
package com.almefen.flow.core.domain.events

enum class WarmSessionFailureReason {
    RECORDER_START_FAILED,
    RECORDER_RUNTIME_FAILED,
    AUDIO_SESSION_ACTIVATION,
    START_TIMEOUT,
    CANCELLED,
    MICROPHONE_PERMISSION_DENIED,
}
