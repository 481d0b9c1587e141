/*
 * Records AiProcessingViewModel's Koin definition under the given module tag with eight
 * dependencies and no binds list, so it is recorded only under its own type. It takes both the get
 * and update use cases for user config and for local config. It also takes a feature-support
 * check, the event dispatcher, the error reporter and the error handling factory.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "getUserConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase",
        "getLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase",
        "updateUserConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase",
        "updateLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase",
        "isFeatureSupportedUseCase:com.almefen.flow.core.domain.sttprovider.usecase.IsFeatureSupportedUseCase",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesSettingAiAiProcessingViewModel
