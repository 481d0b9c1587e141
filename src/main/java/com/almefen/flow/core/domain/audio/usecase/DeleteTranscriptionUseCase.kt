package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.values.Result

/**
 * Deletes a session of the history. The history is kept on this machine only, whatever the
 * user's privacy setting, so the deletion is local.
 */
class DeleteTranscriptionUseCase(
    private val transcriptionRepository: TranscriptionSessionsRepository,
    @Suppress("unused") private val getUserConfigUseCase: GetUserConfigUseCase,
) {
    /**
     * Deletes by session id alone. No user id is looked up, unlike the reads of the history.
     */
    suspend operator fun invoke(sessionId: String): Result<Unit> = transcriptionRepository.deleteSession(sessionId)
}
