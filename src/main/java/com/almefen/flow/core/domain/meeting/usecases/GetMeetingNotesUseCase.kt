/*
 * Loads the current user's meeting notes: the user id is resolved first, then the repository's
 * list is sorted by creation time, newest first.
 */
package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.meeting.entities.MeetingNote
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class GetMeetingNotesUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val meetingNotesRepository: MeetingNotesRepository,
) {
    /**
     * The current user's meeting notes, newest first.
     */
    suspend operator fun invoke(): Result<List<MeetingNote>> {
        // A failed user-id lookup returns here, so the repository is never queried without an id.
        val userId = when (val r = getUserIdUseCase()) { is Result.Success -> r.data; is Result.Failure -> return r }
        // Repository failures pass through as is; createdAt 300, 100, 200 comes back as 300, 200,
        // 100.
        return when (val r = meetingNotesRepository.getMeetingNotes(userId)) {
            is Result.Success -> Result.Success(r.data.sortedByDescending { it.createdAt })
            is Result.Failure -> r
        }
    }
}
