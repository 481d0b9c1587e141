/*
 * Records QuickNoteEditorViewModel in module 4hbfeo with nine dependencies: the transcript
 * coordinator, transcription events, the qualified transcription mode switcher, use cases that
 * save, get and delete a note, ErrorReporter, ErrorHandlingFactory and a SavedStateHandle.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Like MeetingTranscriptFlowHandler, it requests OperationModeSwitcher with the
 * TranscriptionModeSwitcher qualifier suffix, so renaming that qualifier means updating both
 * entries.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "transcriptCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator",
        "transcriptionEvents:com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents",
        "transcriptionModeSwitcher:com.almefen.flow.core.domain.mode.OperationModeSwitcher_Q_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher",
        "saveQuickNoteUseCase:com.almefen.flow.core.domain.notes.usecases.SaveQuickNoteUseCase",
        "getNoteUseCase:com.almefen.flow.core.domain.notes.usecases.GetNoteUseCase",
        "deleteNoteUseCase:com.almefen.flow.core.domain.notes.usecases.DeleteNoteUseCase",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "savedStateHandle:androidx.lifecycle.SavedStateHandle_Expect"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesNotesEditorQuickNoteEditorViewModel
