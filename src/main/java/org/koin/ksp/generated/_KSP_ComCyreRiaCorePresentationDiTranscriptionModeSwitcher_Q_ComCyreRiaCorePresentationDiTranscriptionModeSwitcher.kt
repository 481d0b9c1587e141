package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Shares the OperationModeSwitcher binding with the recording trigger switcher, and consumers
 * reach this one through the qualifier suffix
 * _Q_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.di.transcriptionModeSwitcher",
    qualifier = "com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher",
    moduleTagId = "z040qv:ComCyreRiaCorePresentationDiPresentationProvidersModule",
    binds = ["com.almefen.flow.core.domain.mode.OperationModeSwitcher"]
)
class _KSP_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher_Q_ComCyreRiaCorePresentationDiTranscriptionModeSwitcher
