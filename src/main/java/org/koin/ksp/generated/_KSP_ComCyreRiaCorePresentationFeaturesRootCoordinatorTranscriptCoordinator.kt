/*
 * Records TranscriptCoordinator's Koin definition for KSP processing: its module tag, sixteen
 * dependencies and one extra bound type, Loggeable. The class body is empty, so the annotation
 * arguments are the whole record. OnboardingViewModel's record lists this coordinator among its
 * own dependencies.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * StandardTranscriptFlowHandler and TranscriptTracker each have their own record alongside this
 * one. The handler is requested here by its concrete type, not by its bound TranscriptFlowHandler
 * interface. The transcriptionModeSwitcher entry repeats the same qualified switcher type string
 * used in StandardTranscriptFlowHandler's record, so both records name one type. Editing the
 * string in only one record would make them name different types.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "getTriggerHotkeysUseCase:com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase",
        "recordingTriggerManager:com.almefen.flow.core.presentation.platform.audio.RecordingTriggerManager",
        "audioTranscriptionManager:com.almefen.flow.core.presentation.platform.audio.TranscriptionManager",
        "transcriptionModeSwitcher:com.almefen.flow.core.domain.mode.OperationModeSwitcher_Q_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher",
        "checkMonthlyQuotaUseCase:com.almefen.flow.core.domain.audio.usecase.CheckMonthlyQuotaUseCase",
        "updateTranscriptionStatsUseCase:com.almefen.flow.core.domain.audio.usecase.UpdateTranscriptionStatsUseCase",
        "updateWordUsageUseCase:com.almefen.flow.core.domain.audio.usecase.UpdateWordUsageUseCase",
        "recordingSoundPlayer:com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer",
        "permissionOrchestrator:com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator",
        "transcriptTracker:com.almefen.flow.core.presentation.features.root.analytics.TranscriptTracker",
        "foregroundObserver:com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver",
        "standardTranscriptFlowHandler:com.almefen.flow.core.presentation.features.root.coordinator.StandardTranscriptFlowHandler",
        "meetingTranscriptFlowHandler:com.almefen.flow.core.presentation.features.meeting.MeetingTranscriptFlowHandler",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
    ],
    binds = [
        "com.almefen.flow.core.domain.logging.Loggeable"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesRootCoordinatorTranscriptCoordinator
