/*
 * Chooses the microphone to record with by reading the device list first and the saved setting
 * second; only a failed list lookup fails the call.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.audio.repository.MicrophoneRepository
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.getOrNull

/**
 * The microphone to record with: the one chosen in the settings while it is connected, else the
 * system default, else the first one found.
 */
class GetSelectedMicrophoneUseCase(
    private val microphoneRepository: MicrophoneRepository,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
) {
    suspend operator fun invoke(): Result<Microphone> =
        microphoneRepository.getAvailableMicrophones().flatMap { microphones ->
            val selectedId = getLocalConfigUseCase().getOrNull()?.selectedMic
            // Order: saved id, a listed microphone flagged default, the system default from a
            // second call whose failure is ignored, then the first listed. A failed config read
            // counts as no choice.
            val microphone = microphones.firstOrNull { it.id == selectedId }
                ?: microphones.firstOrNull { it.isDefault }
                ?: microphoneRepository.getSystemDefaultMicrophone().getOrNull()
                ?: microphones.firstOrNull()
            // MicrophoneNotFound needs both an empty list and no system default.
            if (microphone != null) Result.Success(microphone) else Result.Failure(AudioError.MicrophoneNotFound)
        }
}
