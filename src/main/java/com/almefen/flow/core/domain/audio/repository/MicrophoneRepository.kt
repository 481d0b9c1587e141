/*
 * Lists the platform's microphones and gives the one the system uses by default.
 */
package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.values.Result

interface MicrophoneRepository {
    suspend fun getAvailableMicrophones(): Result<List<Microphone>>

    suspend fun getSystemDefaultMicrophone(): Result<Microphone>
}
