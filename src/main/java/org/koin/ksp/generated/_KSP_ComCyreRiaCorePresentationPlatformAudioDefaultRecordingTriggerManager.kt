/*
 * Carries the Koin metadata for DefaultRecordingTriggerManager, bound as RecordingTriggerManager,
 * the type HotkeysViewModel asks for. It needs a KeyEventSourceFactory, an error handling factory
 * and a CoroutineContextProvider.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The operationModeSwitcher type string continues past OperationModeSwitcher with a _Q_ part and
 * stands exactly as written.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.audio.DefaultRecordingTriggerManager",
    dependencies = arrayOf("keyEventSourceFactory:com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory", "operationModeSwitcher:com.almefen.flow.core.domain.mode.OperationModeSwitcher_Q_ComCyreRiaCorePresentationDiRecordingTriggerModeSwitcher", "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory", "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"),
    binds = arrayOf("com.almefen.flow.core.presentation.platform.audio.RecordingTriggerManager"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationPlatformAudioDefaultRecordingTriggerManager
