package com.almefen.flow.core.presentation.coordinator

/** Where a dictation stands, as every voice-input surface shows it. */
enum class VoiceInputPhase {
    /**
     * Reordering these constants changes their ordinal and compareTo results.
     */
    READY,
    STARTING,
    RECORDING,
    PROCESSING,
}
