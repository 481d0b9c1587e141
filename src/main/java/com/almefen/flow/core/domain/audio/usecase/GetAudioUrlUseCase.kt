/*
 * Resolves a recording's file name to a playable location for the signed-in user.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

/** Where a session's recording can be played from. */
class GetAudioUrlUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val audioFilesRepository: AudioFilesRepository,
) {
    /**
     * When the user id cannot be read, its failure is returned and the file repository is not
     * asked.
     */
    suspend operator fun invoke(audioFileName: String): Result<String> =
        getUserIdUseCase().flatMap { userId -> audioFilesRepository.getAudioUrl(userId, audioFileName) }
}
