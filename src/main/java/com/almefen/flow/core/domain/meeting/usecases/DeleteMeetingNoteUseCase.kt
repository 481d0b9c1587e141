/*
 * Deletes one meeting note by its id, handing the id to the repository and returning its Result
 * unchanged, without looking up the current user.
 */
package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class DeleteMeetingNoteUseCase(
    private val meetingNotesRepository: MeetingNotesRepository,
) {
    suspend operator fun invoke(meetingNoteId: String): Result<Unit> =
        meetingNotesRepository.deleteMeetingNote(meetingNoteId)
}
