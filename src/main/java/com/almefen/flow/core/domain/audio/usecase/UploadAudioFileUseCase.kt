/*
 * Looks up the signed-in user's id first, then hands the repository only the recording's file name
 * and path from the metadata.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

/** Uploads a recording to the signed-in user's cloud storage. */
class UploadAudioFileUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val audioFilesRepository: AudioFilesRepository,
) {
    /**
     * A failed id lookup is returned as it is, and no upload is attempted.
     */
    suspend operator fun invoke(audioMetadata: AudioMetadata): Result<Unit> =
        getUserIdUseCase().flatMap { userId ->
            audioFilesRepository.uploadAudioFile(userId, audioMetadata.fileName, audioMetadata.filePath)
        }
}
