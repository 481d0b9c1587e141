package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.domain.audio.entities.Microphone

/**
 * Finds the capture devices of this machine.
 */
interface MicrophoneDetector {
    suspend fun detectAvailableMicrophones(): List<Microphone>

    /**
     * Null when the machine reports no default capture device.
     */
    suspend fun getSystemDefaultMicrophone(): Microphone?
}
