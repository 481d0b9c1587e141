/*
 * Records QuickNotesViewModel in module 4hbfeo with five dependencies: a GetNotesUseCase, an
 * AudioPlayerManager, the QuickNotesMapper defined in the same module, ErrorReporter and
 * ErrorHandlingFactory.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The quickNotesMapper entry resolves only while QuickNotesMapper stays registered in this module.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.notes.list.QuickNotesViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "getNotesUseCase:com.almefen.flow.core.domain.notes.usecases.GetNotesUseCase",
        "audioPlayerManager:com.almefen.flow.core.domain.audio.manager.AudioPlayerManager",
        "quickNotesMapper:com.almefen.flow.core.presentation.features.notes.list.QuickNotesMapper",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesNotesListQuickNotesViewModel
