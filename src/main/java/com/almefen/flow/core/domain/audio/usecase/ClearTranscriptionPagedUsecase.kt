/*
 * Passes the request to empty the history straight to the sessions repository and returns its
 * result unchanged.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.values.Result

/** Empties the history kept on this machine. */
class ClearTranscriptionPagedUsecase(
    private val transcriptionRepository: TranscriptionSessionsRepository,
) {
    suspend operator fun invoke(): Result<Unit> = transcriptionRepository.clearSessions()
}
