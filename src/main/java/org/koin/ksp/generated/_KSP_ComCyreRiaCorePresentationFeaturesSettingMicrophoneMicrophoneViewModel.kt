/*
 * Holds the Koin definition metadata for MicrophoneViewModel on an empty class: six name:type
 * dependencies and the module tag, with no binds entry.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * With no binds array, this definition is listed only under its own type, unlike the hotkeys and
 * language entries that add Loggeable.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.setting.microphone.MicrophoneViewModel",
    dependencies = arrayOf("getSelectedMicrophoneUseCase:com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase", "getAvailableMicrophonesUseCase:com.almefen.flow.core.domain.audio.usecase.GetAvailableMicrophonesUseCase", "updateLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase", "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter", "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSettingMicrophoneMicrophoneViewModel
