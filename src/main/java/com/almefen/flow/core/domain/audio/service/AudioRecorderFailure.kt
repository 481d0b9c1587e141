/*
 * Describes a recorder failure by reason category, a message and an optional cause.
 */
package com.almefen.flow.core.domain.audio.service

data class AudioRecorderFailure(
    val reason: AudioRecorderFailureReason,
    val description: String,
    val cause: Throwable? = null
)
