/*
 * Returns the platform's microphone list as the repository gives it, failure included, without
 * filtering or reordering.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.audio.repository.MicrophoneRepository
import com.almefen.flow.core.domain.values.Result

class GetAvailableMicrophonesUseCase(
    private val repository: MicrophoneRepository,
) {
    suspend operator fun invoke(): Result<List<Microphone>> = repository.getAvailableMicrophones()
}
