package org.koin.ksp.generated

import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.meeting.usecases.CheckMeetingRecordingLimitUseCase
import com.almefen.flow.core.domain.meeting.usecases.CombineMeetingTranscriptionUseCase
import com.almefen.flow.core.domain.meeting.usecases.DeleteMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.GetMeetingNotesUseCase
import com.almefen.flow.core.domain.meeting.usecases.PrepareMeetingSummaryInputUseCase
import com.almefen.flow.core.domain.meeting.usecases.SaveMeetingNoteUseCase
import com.almefen.flow.core.domain.meeting.usecases.SummarizeMeetingUseCase
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.notes.usecases.DeleteNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNotesUseCase
import com.almefen.flow.core.domain.notes.usecases.SaveQuickNoteUseCase
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.personalization.usecase.GetUserContextUseCase
import com.almefen.flow.core.domain.personalization.usecase.LearnFromOutputUseCase
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.referral.usecases.ApplyReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.EnsureUserHasReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.GetReferralHistoryUseCase
import com.almefen.flow.core.domain.referral.usecases.GetUserReferralCodeUseCase
import com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase
import com.almefen.flow.core.domain.sttprovider.repository.SttProviderRepository
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Factory definitions for the language, meeting, notes, personalization and referral use cases.
private fun getLanguagesUseCase(scope: Scope, it: ParametersHolder): GetLanguagesUseCase =
    GetLanguagesUseCase(scope.get<LanguageRepository>(), scope.get<SttProviderRepository>())

/**
 * Resolves three dependencies from the same scope on every call; if any of them has no definition
 * in the scope, Koin throws when this factory runs, not when the module loads.
 */
private fun checkMeetingRecordingLimitUseCase(scope: Scope, it: ParametersHolder):
    CheckMeetingRecordingLimitUseCase = CheckMeetingRecordingLimitUseCase(
    scope.get<SubscriptionRepository>(),
    scope.get<MeetingNotesRepository>(),
    scope.get<GetUserUseCase>()
)

/**
 * Takes no dependencies, so the ParametersHolder and scope are ignored and a fresh instance is
 * built on each resolution.
 */
private fun combineMeetingTranscriptionUseCase(scope: Scope, it: ParametersHolder):
    CombineMeetingTranscriptionUseCase = CombineMeetingTranscriptionUseCase()

private fun deleteMeetingNoteUseCase(scope: Scope, it: ParametersHolder):
    DeleteMeetingNoteUseCase = DeleteMeetingNoteUseCase(scope.get<MeetingNotesRepository>())

/**
 * Depends on GetUserIdUseCase rather than GetUserUseCase, so resolving it pulls in that use case's
 * own definition and its dependencies as well.
 */
private fun getMeetingNotesUseCase(scope: Scope, it: ParametersHolder): GetMeetingNotesUseCase =
    GetMeetingNotesUseCase(scope.get<GetUserIdUseCase>(), scope.get<MeetingNotesRepository>())

/**
 * Like the combine use case, this has no constructor arguments; nothing from the scope is read.
 */
private fun prepareMeetingSummaryInputUseCase(scope: Scope, it: ParametersHolder):
    PrepareMeetingSummaryInputUseCase = PrepareMeetingSummaryInputUseCase()

/**
 * Receives GetUserUseCase as a resolved use case, not the auth repository, so the note is saved
 * through that use case's view of the current user.
 */
private fun saveMeetingNoteUseCase(scope: Scope, it: ParametersHolder): SaveMeetingNoteUseCase =
    SaveMeetingNoteUseCase(scope.get<MeetingNotesRepository>(), scope.get<GetUserUseCase>())

/**
 * Bound to AITextRepository, so replacing that binding changes how summaries are produced without
 * touching this factory.
 */
private fun summarizeMeetingUseCase(scope: Scope, it: ParametersHolder): SummarizeMeetingUseCase
    = SummarizeMeetingUseCase(scope.get<AITextRepository>())

private fun deleteNoteUseCase(scope: Scope, it: ParametersHolder): DeleteNoteUseCase =
    DeleteNoteUseCase(scope.get<NotesRepository>())

private fun getNoteUseCase(scope: Scope, it: ParametersHolder): GetNoteUseCase =
    GetNoteUseCase(scope.get<NotesRepository>())

private fun getNotesUseCase(scope: Scope, it: ParametersHolder): GetNotesUseCase =
    GetNotesUseCase(scope.get<GetUserIdUseCase>(), scope.get<NotesRepository>())

private fun saveQuickNoteUseCase(scope: Scope, it: ParametersHolder): SaveQuickNoteUseCase =
    SaveQuickNoteUseCase(scope.get<NotesRepository>(), scope.get<GetUserUseCase>())

private fun getUserContextUseCase(scope: Scope, it: ParametersHolder): GetUserContextUseCase =
    GetUserContextUseCase(scope.get<PersonalizationRepository>())

private fun learnFromOutputUseCase(scope: Scope, it: ParametersHolder): LearnFromOutputUseCase =
    LearnFromOutputUseCase(scope.get<PersonalizationRepository>())

private fun applyReferralCodeUseCase(scope: Scope, it: ParametersHolder):
    ApplyReferralCodeUseCase = ApplyReferralCodeUseCase(scope.get<ReferralRepository>())

/**
 * Three lookups in argument order: the user id use case, the auth repository, then the referral
 * repository; the constructor's parameter order must match this list.
 */
private fun ensureUserHasReferralCodeUseCase(scope: Scope, it: ParametersHolder):
    EnsureUserHasReferralCodeUseCase = EnsureUserHasReferralCodeUseCase(
    scope.get<GetUserIdUseCase>(),
    scope.get<AuthRepository>(),
    scope.get<ReferralRepository>()
)

private fun getReferralHistoryUseCase(scope: Scope, it: ParametersHolder):
    GetReferralHistoryUseCase = GetReferralHistoryUseCase(scope.get<ReferralRepository>())

private fun getUserReferralCodeUseCase(scope: Scope, it: ParametersHolder):
    GetUserReferralCodeUseCase = GetUserReferralCodeUseCase(scope.get<ReferralRepository>())

/**
 * Needs the user id use case alongside the repository, unlike the other referral factories that
 * take only the repository.
 */
private fun hasUsedReferralCodeUseCase(scope: Scope, it: ParametersHolder):
    HasUsedReferralCodeUseCase = HasUsedReferralCodeUseCase(
    scope.get<GetUserIdUseCase>(),
    scope.get<ReferralRepository>()
)
