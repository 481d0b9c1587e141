/*
 * Registers recordingTriggerModeSwitcher in module z040qv as an OperationModeSwitcher under the
 * RecordingTriggerModeSwitcher qualifier, which keeps it apart from the TranscriptionModeSwitcher
 * binding of the same type.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.di.recordingTriggerModeSwitcher",
    qualifier = "com.almefen.flow.core.presentation.di.RecordingTriggerModeSwitcher",
    moduleTagId = "z040qv:ComCyreRiaCorePresentationDiPresentationProvidersModule",
    binds = ["com.almefen.flow.core.domain.mode.OperationModeSwitcher"]
)
class _KSP_ComCyreRiaCorePresentationDiRecordingTriggerModeSwitcher_Q_ComCyreRiaCorePresentationDiRecordingTriggerModeSwitcher
