/*
 * Carries the Koin metadata for TranscriptionViewModel on an empty class: seven name:type
 * dependencies, no bound types, and the app module tag.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The clipboard parameter is typed as ActiveInputHandler. Paging, deletion, a playability check
 * and an AudioPlayerManager each come from their own entry.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.transcription.TranscriptionViewModel",
    dependencies = arrayOf("getTranscriptionPagedUseCase:com.almefen.flow.core.domain.audio.usecase.GetTranscriptionPagedUseCase", "deleteTranscriptionUseCase:com.almefen.flow.core.domain.audio.usecase.DeleteTranscriptionUseCase", "canPlayAudioUseCase:com.almefen.flow.core.domain.audio.usecase.CanPlayAudioUseCase", "audioPlayerManager:com.almefen.flow.core.domain.audio.manager.AudioPlayerManager", "clipboard:com.almefen.flow.core.presentation.platform.input.ActiveInputHandler", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter", "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesTranscriptionTranscriptionViewModel
