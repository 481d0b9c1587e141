/*
 * Records MeetingRecorderViewModel in module 4hbfeo with eight dependencies: a
 * TranscriptCoordinator, a MeetingTranscriptController, use cases that check the recording limit,
 * prepare summary input, summarize and save the note, ErrorReporter and ErrorHandlingFactory.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The meetingTranscriptController entry is met by MeetingTranscriptFlowHandler, whose metadata
 * binds it to MeetingTranscriptController.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.meeting.MeetingRecorderViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "transcriptCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator",
        "meetingTranscriptController:com.almefen.flow.core.presentation.features.meeting.MeetingTranscriptController",
        "checkMeetingRecordingLimitUseCase:com.almefen.flow.core.domain.meeting.usecases.CheckMeetingRecordingLimitUseCase",
        "prepareMeetingSummaryInputUseCase:com.almefen.flow.core.domain.meeting.usecases.PrepareMeetingSummaryInputUseCase",
        "summarizeMeetingUseCase:com.almefen.flow.core.domain.meeting.usecases.SummarizeMeetingUseCase",
        "saveMeetingNoteUseCase:com.almefen.flow.core.domain.meeting.usecases.SaveMeetingNoteUseCase",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesMeetingMeetingRecorderViewModel
