package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.flow.StateFlow

/** The microphone level of the warm recording, for surfaces outside the main window. */
interface WarmAmplitudeStore {
    val amplitude: StateFlow<Float>

    /**
     * Readers of amplitude see only the latest write; intermediate levels can be skipped.
     */
    fun write(amplitude: Float)
}
