/*
 * Groups recorder failures by kind: session setup, input format, engine start or configuration,
 * media services lost or reset, and stop or start ordering.
 */
package com.almefen.flow.core.domain.audio.service

enum class AudioRecorderFailureReason {
    CATEGORY_CONFIGURATION,
    PREFERRED_INPUT,
    AUDIO_SESSION_ACTIVATION,
    INVALID_INPUT_FORMAT,
    TAP_INSTALLATION,
    ENGINE_START,
    ENGINE_CONFIGURATION_CHANGED,
    MEDIA_SERVICES_LOST,
    MEDIA_SERVICES_RESET,
    STOPPED_BEFORE_START,
    ALREADY_RECORDING
}
