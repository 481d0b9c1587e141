/*
 * Fetches one page of the signed-in user's history, looking up the user id before asking the
 * repository.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

/** One page of the signed-in user's history, newest first. */
class GetTranscriptionPagedUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val transcriptionSessionsRepository: TranscriptionSessionsRepository,
) {
    /**
     * page is 0-based: with the default size of 20, page 2 asks for the sessions ranked 40 to 59.
     */
    suspend operator fun invoke(page: Int, pageSize: Int = PAGE_SIZE): Result<List<TranscriptionSession>> =
        getUserIdUseCase().flatMap { userId -> transcriptionSessionsRepository.getSessions(userId, page, pageSize) }

    companion object {
        /**
         * Callers that use another size must pass it on every call, or the pages will overlap or
         * skip sessions.
         */
        const val PAGE_SIZE = 20
    }
}
