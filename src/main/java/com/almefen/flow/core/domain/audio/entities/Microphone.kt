package com.almefen.flow.core.domain.audio.entities

/**
 * A capture device; [id] is stable across runs and is what the local config stores.
 */
data class Microphone(
    val id: String,
    val name: String,
    val description: String,
    val isDefault: Boolean = false,
    val isBuiltIn: Boolean = false,
    val type: MicrophoneType = MicrophoneType.EXTERNAL,
    val supportedFormats: AudioFormat? = null,
)

/**
 * Microphone uses EXTERNAL when no type is given.
 */
enum class MicrophoneType {
    SYSTEM_DEFAULT,
    BUILT_IN,
    EXTERNAL,
}
