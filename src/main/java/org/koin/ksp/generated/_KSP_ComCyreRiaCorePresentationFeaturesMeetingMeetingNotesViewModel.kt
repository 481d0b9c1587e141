/*
 * Records MeetingNotesViewModel in module 4hbfeo with four dependencies: a use case that gets
 * meeting notes, the DeleteMeetingNoteUseCase that MeetingNoteDetailViewModel also lists,
 * ErrorReporter and ErrorHandlingFactory.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.meeting.MeetingNotesViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "getMeetingNotesUseCase:com.almefen.flow.core.domain.meeting.usecases.GetMeetingNotesUseCase",
        "deleteMeetingNoteUseCase:com.almefen.flow.core.domain.meeting.usecases.DeleteMeetingNoteUseCase",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesMeetingMeetingNotesViewModel
