/*
 * Wraps the microphone detector's answers in Result values.
 */
package com.almefen.flow.core.data.audio.repository

import com.almefen.flow.core.data.audio.platform.MicrophoneDetector
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.audio.repository.MicrophoneRepository
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.Result

class DefaultMicrophoneRepository(
    private val microphoneDetector: MicrophoneDetector,
) : MicrophoneRepository {

    /**
     * Detection is not guarded, so an empty list is still a Success and an exception propagates to
     * the caller.
     */
    override suspend fun getAvailableMicrophones(): Result<List<Microphone>> =
        Result.Success(microphoneDetector.detectAvailableMicrophones())

    override suspend fun getSystemDefaultMicrophone(): Result<Microphone> =
        microphoneDetector.getSystemDefaultMicrophone()?.let { Result.Success(it) }
            ?: Result.Failure(AudioError.MicrophoneNotFound)
}
