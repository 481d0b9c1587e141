/*
 * Carries the Koin metadata for SettingsViewModel on an empty class tagged to the app module. With
 * sixteen name:type dependencies, it is the widest definition here.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Parameter names and types need not match: setThemeUseCase names the SaveThemeUseCase type.
 * Config comes in two pairs, user and local, each with a get and an update use case.
 * appRestartHandler is met by the DesktopAppRestartHandler definition below, which binds
 * AppRestartHandler under the other module tag, so definitions from both modules feed this view
 * model.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.setting.SettingsViewModel",
    dependencies = arrayOf("getUserConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase", "updateUserConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase", "clearHistoryUseCase:com.almefen.flow.core.domain.auth.usecases.ClearHistoryUseCase", "getEnvConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase", "getThemeUseCase:com.almefen.flow.core.domain.theme.GetThemeUseCase", "setThemeUseCase:com.almefen.flow.core.domain.theme.SaveThemeUseCase", "getLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase", "updateLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase", "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher", "bubbleVisibility:com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter", "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory", "appDisplayLanguageApplier:com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier", "appRestartHandler:com.almefen.flow.core.presentation.locale.AppRestartHandler", "platformCapabilities:com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities", "permissionOrchestrator:com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSettingSettingsViewModel
