/*
 * Records MeetingNoteDetailViewModel in module 4hbfeo; it takes the MeetingNotesRepository
 * directly alongside a delete use case, an AITextRepository, ErrorReporter, ErrorHandlingFactory
 * and a SavedStateHandle.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The savedStateHandle entry uses the type name SavedStateHandle_Expect, exactly as
 * QuickNoteEditorViewModel's metadata does.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.meeting.detail.MeetingNoteDetailViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "meetingNotesRepository:com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository",
        "deleteMeetingNoteUseCase:com.almefen.flow.core.domain.meeting.usecases.DeleteMeetingNoteUseCase",
        "aiTextRepository:com.almefen.flow.core.domain.audio.repository.AITextRepository",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "savedStateHandle:androidx.lifecycle.SavedStateHandle_Expect"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesMeetingDetailMeetingNoteDetailViewModel
