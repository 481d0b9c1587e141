package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.meeting.entities.MeetingError
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.models.SubscriptionStatus
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

@Factory
class CheckMeetingRecordingLimitUseCase(
    private val subscriptionRepository: SubscriptionRepository,
    private val meetingNotesRepository: MeetingNotesRepository,
    private val getUserUseCase: GetUserUseCase,
) {
    /**
     * Success when the user may record another meeting: an active paid plan has no limit; otherwise the
     * saved meeting notes must be fewer than the user's meeting recording limit, else it fails
     * with RecordingLimitReached. A subscription that cannot be read counts as the free plan.
     */
    suspend operator fun invoke(): Result<Unit> {
        // With no user there is no limit to check, so that failure is returned.
        val user = when (val r = getUserUseCase()) { is Result.Success -> r.data; is Result.Failure -> return r }
        // A failed subscription read becomes null, so the user is treated as being on the free
        // plan.
        val subscription = subscriptionRepository.getUserSubscription(user.authId).getOrNull()
        if (subscription != null && subscription.status == SubscriptionStatus.ACTIVE) {
            // A plan list that cannot be read, or a plan id that is not in it, also falls through
            // to counting notes.
            val plan = subscriptionRepository.getAvailablePlans().getOrNull()
                ?.find { it.id == subscription.planId }
            if (plan != null && !plan.isFree()) return Result.Success(Unit)
        }
        // A failed count fails the check; the recording is not allowed to go ahead.
        val count = when (val r = meetingNotesRepository.countMeetingNotes(user.authId)) {
            is Result.Success -> r.data
            is Result.Failure -> return r
        }
        val limit = user.meetingRecordingLimit
        // With limit 3, counts 0 to 2 pass and 3 fails. A limit of 0 or less always fails.
        return if (count < limit) Result.Success(Unit) else Result.Failure(MeetingError.RecordingLimitReached(limit))
    }
}
