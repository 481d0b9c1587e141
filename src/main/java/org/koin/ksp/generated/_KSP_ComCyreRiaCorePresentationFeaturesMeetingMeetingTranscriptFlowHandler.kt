/*
 * Records MeetingTranscriptFlowHandler in module 4hbfeo, bound to MeetingTranscriptController,
 * with a qualified OperationModeSwitcher, an ActiveInputHandler, ErrorHandlingFactory and a
 * CoroutineContextProvider as dependencies.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The transcriptionModeSwitcher type ends in the _Q_ suffix that names the
 * TranscriptionModeSwitcher qualifier, so it receives that switcher and not the
 * RecordingTriggerModeSwitcher one.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.meeting.MeetingTranscriptFlowHandler",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "transcriptionModeSwitcher:com.almefen.flow.core.domain.mode.OperationModeSwitcher_Q_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher",
        "activeInputHandler:com.almefen.flow.core.presentation.platform.input.ActiveInputHandler",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
],
    binds = [
        "com.almefen.flow.core.presentation.features.meeting.MeetingTranscriptController"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesMeetingMeetingTranscriptFlowHandler
