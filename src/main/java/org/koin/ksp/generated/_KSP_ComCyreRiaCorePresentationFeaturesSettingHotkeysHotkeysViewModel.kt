/*
 * Records one Koin definition as annotation data: the type in value, its dependencies as name:type
 * strings, the extra type it is bound to, and its module tag. The class has no body and exists
 * only to carry the annotation.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * recordingTriggerManager is met by the DefaultRecordingTriggerManager definition below, which
 * binds RecordingTriggerManager.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysViewModel",
    dependencies = arrayOf("recordingTriggerManager:com.almefen.flow.core.presentation.platform.audio.RecordingTriggerManager", "getTriggerHotkeysUseCase:com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase", "saveTriggerHotkeysUseCase:com.almefen.flow.core.domain.settings.SaveTriggerHotkeysUseCase", "validateTriggerHotkeysUseCase:com.almefen.flow.core.domain.settings.ValidateTriggerHotkeysUseCase", "keyNameResolver:com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter", "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"),
    binds = arrayOf("com.almefen.flow.core.domain.logging.Loggeable"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSettingHotkeysHotkeysViewModel
