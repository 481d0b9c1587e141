/*
 * Records StandardTranscriptFlowHandler's Koin definition for KSP processing: its module tag, ten
 * dependencies and two bound types. The class body is empty; the annotation arguments hold the
 * whole record.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The binds list adds TranscriptFlowHandler and Loggeable, so the handler is recorded under both
 * besides its own type. The transcriptionModeSwitcher entry names its type by the full qualified
 * string shown, not by OperationModeSwitcher alone. Editing that string makes the entry refer to a
 * different type.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.coordinator.StandardTranscriptFlowHandler",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "audioTranscriptionManager:com.almefen.flow.core.presentation.platform.audio.TranscriptionManager",
        "getLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase",
        "atMentionPasteHandler:com.almefen.flow.core.presentation.platform.input.AtMentionPasteHandler",
        "activeInputHandler:com.almefen.flow.core.presentation.platform.input.ActiveInputHandler",
        "transcriptTracker:com.almefen.flow.core.presentation.features.root.analytics.TranscriptTracker",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "transcriptionModeSwitcher:com.almefen.flow.core.domain.mode.OperationModeSwitcher_Q_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
    ],
    binds = [
        "com.almefen.flow.core.presentation.features.root.coordinator.TranscriptFlowHandler",
        "com.almefen.flow.core.domain.logging.Loggeable"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesRootCoordinatorStandardTranscriptFlowHandler
